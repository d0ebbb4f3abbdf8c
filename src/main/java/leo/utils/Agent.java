package leo.utils;

import android.app.ProgressDialog;
import android.os.AsyncTask;

/**
 * Runs a Task off the UI thread and hands its result to the CEO through the CEO's Handler. The
 * return value of doInBackground is never used.
 */
public class Agent extends AsyncTask{
    ProgressDialog progressDialog;

    Task task;
    String ticket;
    CEO ceo;


    public Agent(Task task, String ticket, CEO ceo, String waitingMessage){
        this.task = task;
        this.ticket = ticket;
        this.ceo = ceo;
        // A null waitingMessage means no dialog is shown, which is why doInBackground checks
        // progressDialog for null.
        if(waitingMessage != null) {
            progressDialog = ProgressDialog.show(ceo.getContext(), "", waitingMessage);
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        final Object result = task.runTask();

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // Posting moves the jobDone call onto the Handler's thread. The error argument is always
        // null here; the Agent itself is handed on as the async object.
        ceo.getHandler().post(new Runnable() {
            @Override
            public void run() {
                ceo.jobDone(ticket, null, result, Agent.this);
            }
        });

        return null;
    }
}
