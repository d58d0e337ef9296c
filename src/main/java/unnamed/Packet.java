package unnamed;

/**
 * What a server answers.
 */
public class Packet {
}
