/*
 * Base unit of background work; constructor arguments are kept for runTask through getInput.
 */
package leo.utils;

public abstract class Task {
    Object[] input;

    public Task(Object... input){
        this.input = input;
    }

    protected Object[] getInput(){
        return input;
    }

    public abstract Object runTask();
}
