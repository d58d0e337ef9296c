package unnamed;

/**
 * Asks the host to show the page of a frame.
 */
public class ActionMessage {
    private int frameId;
    private int arg;
    private RuntimeParam param;
    private boolean addToStack = true;

    /**
     * action: the kind of action; every page of this app shows a frame, 0.
     */
    public ActionMessage(int action, int frameId) {
        this.frameId = frameId;
    }

    public int getFrameId() {
        return frameId;
    }

    public void setFrameId(int frameId) {
        this.frameId = frameId;
    }

    /**
     * A frame that the page of frameId hands on to: the host shows it instead.
     */
    public int getArg() {
        return arg;
    }

    public void setArg(int arg) {
        this.arg = arg;
    }

    public RuntimeParam getParam() {
        return param;
    }

    public void setParam(RuntimeParam param) {
        this.param = param;
    }

    public void setRuntimeParam(RuntimeParam param) {
        setParam(param);
    }

    public boolean isAddToStack() {
        return addToStack;
    }

    public void setAddToStack(boolean addToStack) {
        this.addToStack = addToStack;
    }

    /**
     * false: the page is shown without being kept on the back stack.
     */
    public void setFlag(boolean flag) {
        setAddToStack(flag);
    }
}
