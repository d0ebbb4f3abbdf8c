/*
 * Shows a title-bar-less dialog with a heading and a grid of the given MenuModel items, filled
 * through MenuListAdaptor. A tap on an item is reported to ceo.jobDone with reporterId, that
 * item's unique id and data container, and the dialog itself. The dialog never dismisses itself on
 * a tap.
 */
package com.dalbelix.prince.mis.component.menu;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.dalbelix.prince.mis.R;
import com.dalbelix.prince.mis.adapter.MenuListAdaptor;
import com.dalbelix.prince.mis.data.datamodel.MenuModel;

import java.util.ArrayList;

import leo.utils.CEO;

public class MenuDialog extends Dialog {
    CEO ceo;
    String title;
    TextView txtTitle;
    GridView grdMenu;
    ArrayList<MenuModel> menuList;
    String reporterId;

    public MenuDialog(CEO ceo, String title, ArrayList<MenuModel> menuList, String reporterId) {
        super(ceo.getContext());
        this.ceo = ceo;
        this.title = title;
        this.menuList = menuList;
        this.reporterId = reporterId;

        // requestWindowFeature must come before setContentView, because Android throws if a window
        // feature is requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.menu_dialog);

        txtTitle = findViewById(R.id.txtTitle);
        txtTitle.setText(title);

        grdMenu = findViewById(R.id.grdMenu);
        MenuListAdaptor adaptor = new MenuListAdaptor(menuList, ceo.getContext());
        grdMenu.setAdapter(adaptor);
        final MenuDialog menu = this;
        grdMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // position indexes menuList, the same list the adaptor was built from, so the
                // tapped cell and the reported item match.
                ceo.jobDone(reporterId, menuList.get(position).getUniqueId(), menuList.get(position).getDataContainer(), menu);
            }
        });
    }
}
