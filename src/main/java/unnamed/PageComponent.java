package unnamed;

/**
 * A page component that the host shows as a whole page.
 */
public interface PageComponent extends ComponentLifecycle {
}
