/*
 * Asks a question with up to two answer buttons and reports the pressed one to ceo.jobDone as "1"
 * or "2", with reporterId, an optional data container and the dialog. The seven-argument
 * constructor chains to the six-argument one and then sets dataContainer. The click handlers read
 * that field at click time, so they see the later value. When the dialog is cancelable, a close
 * icon cancels it without any jobDone call.
 */
package com.dalbelix.prince.mis.component.question;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbelix.prince.mis.R;
import com.dalbelix.prince.mis.Utils.StringUtils;

import leo.utils.CEO;

public class TwoWayQuestionDialog extends Dialog {
    CEO ceo;
    TextView txtQuestion;
    Button btnAns1;
    Button btnAns2;
    String question;
    String answer1;
    String answer2;
    String reporterId;
    ImageView imageViewCancel;
    Object dataContainer;

    public TwoWayQuestionDialog(CEO ceo, String question, String answer1, String answer2, boolean isCancelable, String reporterId, Object dataContainer) {
        this(ceo, question, answer1, answer2, isCancelable, reporterId);
        this.dataContainer = dataContainer;
    }

    public TwoWayQuestionDialog(CEO ceo, String question, String answer1, String answer2, boolean isCancelable, String reporterId) {
        super(ceo.getContext());
        this.ceo = ceo;
        this.question = question;
        this.answer1 = answer1;
        this.answer2 = answer2;
        this.reporterId = reporterId;
        this.dataContainer = null;

        setCancelable(isCancelable);
        // A non-cancelable dialog also ignores touches outside it, and its close icon is hidden
        // below.
        if (!isCancelable)
            setCanceledOnTouchOutside(false);

        setContentView(R.layout.two_way_question_dialog);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        txtQuestion = findViewById(R.id.txtQuestion);
        txtQuestion.setText(question);
        btnAns1 = findViewById(R.id.btnAns1);
        btnAns2 = findViewById(R.id.btnAns2);
        imageViewCancel = findViewById(R.id.imageViewCancel);
        if (!isCancelable)
            imageViewCancel.setVisibility(View.INVISIBLE);
        imageViewCancel.setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancel();
            }
        }));

        // A null or whitespace-only answer hides its button, so a one-answer dialog is made by
        // passing a blank answer1 or answer2. The button still takes up space because INVISIBLE is
        // used.
        if (StringUtils.isNullOrWhiteSpace(answer1))
            btnAns1.setVisibility(View.INVISIBLE);
        else
            btnAns1.setText(answer1);
        if (StringUtils.isNullOrWhiteSpace(answer2))
            btnAns2.setVisibility(View.INVISIBLE);
        else
            btnAns2.setText(answer2);
        btnAns1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ceo.jobDone(reporterId, "1", dataContainer, TwoWayQuestionDialog.this);
                // For a cancelable dialog, the cancel and dismiss listeners a caller may have set
                // are cleared first, so an answered dialog is not also handled as a cancellation
                // when dismiss runs.
                if (isCancelable) {
                    setOnCancelListener(null);
                    setOnDismissListener(null);
                }
                dismiss();
            }
        });
        btnAns2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ceo.jobDone(reporterId, "2", dataContainer, TwoWayQuestionDialog.this);
                if (isCancelable) {
                    setOnCancelListener(null);
                    setOnDismissListener(null);
                }
                dismiss();
            }
        });
    }
}
