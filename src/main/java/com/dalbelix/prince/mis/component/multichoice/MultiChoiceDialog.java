/*
 * Shows a searchable list of ChoiceModel items, with a select-all box shown only in multi-choice
 * mode. The search box, the select-all box and the list all act on the one MultiChoiceAdapter:
 * typing sets its search key and toggling select-all calls its setAll. Confirm reports reporterId,
 * the caller's uniqueId, adapter.getOriginalDataList() and the dialog to ceo.jobDone, then
 * dismisses. Cancel only dismisses, so nothing is reported.
 */
package com.dalbelix.prince.mis.component.multichoice;

import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbelix.prince.mis.R;
import com.dalbelix.prince.mis.adapter.MultiChoiceAdapter;
import com.dalbelix.prince.mis.data.datamodel.ChoiceModel;

import java.util.List;

import leo.utils.CEO;

public class MultiChoiceDialog extends Dialog {
    CEO ceo;
    String title;
    List<ChoiceModel> choiceList;
    String reporterId;
    Button btnCancel;
    Button btnConfirm;
    EditText txtSearch;
    ListView lstChoice;
    CheckBox chkAll;
    Boolean isMultiChoice;
    MultiChoiceAdapter adapter;

    public <T> MultiChoiceDialog(CEO ceo, String title, List<ChoiceModel> choiceList, String reporterId, Boolean isMultiChoice, Class<T> valueClass, String uniqueId) {
        super(ceo.getContext());
        this.ceo = ceo;
        this.title = title;
        this.choiceList = choiceList;
        this.reporterId = reporterId;
        this.isMultiChoice = isMultiChoice;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.list_choice_dialog);
        ((TextView) findViewById(R.id.txtTitle)).setText((title == null ? "" : title));
        btnCancel = findViewById(R.id.btnCancel);
        btnConfirm = findViewById(R.id.btnConfirm);
        txtSearch = findViewById(R.id.txtSearch);
        chkAll = findViewById(R.id.chkAll);
        // isMultiChoice is a boxed Boolean, so it must not be null, since unboxing it here would
        // throw.
        if (!isMultiChoice)
            chkAll.setVisibility(View.GONE);
        lstChoice = findViewById(R.id.lstChoice);
        adapter = new MultiChoiceAdapter(choiceList, ceo.getContext(), isMultiChoice);
        lstChoice.setAdapter(adapter);

        // The new checked state goes straight to the adapter through setAll, with no state kept in
        // the dialog.
        chkAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                adapter.setAll(isChecked);
            }
        });
        txtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the EditText rather than s, and both hold the full text after the edit, so
                // the adapter gets the whole current query on each change, not just the typed
                // part.
                adapter.setSearchKey(txtSearch.getText().toString());
            }
        });
        final MultiChoiceDialog mcd = this;
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // jobDone runs before dismiss, so the dialog is still showing while the receiver
                // handles the result.
                ceo.jobDone(reporterId, uniqueId, adapter.getOriginalDataList(), mcd);
                dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
