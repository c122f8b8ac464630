/*
 * Shows a blocking system notice with a checkbox that sets whether the notice should appear again.
 * Toggling the box writes the point flag in the private pointTag preferences: false when checked
 * and true when unchecked. Confirm opens HomeActivity116, exit asks the ClientController to quit,
 * and the back key ends the process.
 */
package com.bravavik.mobile.client.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.bravavik.mobile.client.activity.HomeActivity116;
import com.bravavik.mobile.client.activity.R;
import com.bravavik.mobile.client.service.ClientController;

/**
 * 系统提示对话框，勾选后不再提示
 *
 */
public class AppPointUtils {
private Context context;
ClientController contorller = ClientController.getController();
private CheckBox warnBox;
   public AppPointUtils(Context context){
	 this.context = context;  
   }
   public void AppPoint(){
	   View view = LayoutInflater.from(context).inflate(R.layout.apppoint_view, null);
	   warnBox = (CheckBox)view.findViewById(R.id.warn_check_box);
	   // One editor is created up front and reused by every toggle. commit writes each change
	   // synchronously, so the last state is kept even if the app exits right after.
	   final SharedPreferences preferences = context.getSharedPreferences("pointTag", context.MODE_PRIVATE);
	   final SharedPreferences.Editor editor = preferences.edit();
	   warnBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
		public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
			if(isChecked){
				editor.putBoolean("point", false);
				
			}
			else{
				editor.putBoolean("point", true);
			}
			editor.commit();
		}
	});
	   AlertDialog.Builder  dialog;
	   dialog = new AlertDialog.Builder(context);
	   dialog.setTitle("系统提示");
	   dialog.setIcon(android.R.drawable.ic_dialog_alert);
	   dialog.setView(view);
	   // Not cancelable, so back presses and outside touches do not dismiss the dialog; the key
	   // listener below still receives the back key.
	   dialog.setCancelable(false);
	   dialog.setPositiveButton("确定",new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			 Intent it = new Intent(context, HomeActivity116.class);
			 context.startActivity(it);
		}});
	   dialog.setNegativeButton("退出",new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			 ClientController.getController().exitHiCDMA(context);
			
		}});
	   dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
         @Override
         public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent keyEvent) {
            // A repeat count of 0 means the first back event rather than a held key, and
            // System.exit then ends the whole process. Returning false leaves the event
            // unconsumed.
            if(keyCode==KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount()==0){
               System.exit(0);
            }
            return false;
         }
      });
	   dialog.create();
	   dialog.show();
   } 
}
