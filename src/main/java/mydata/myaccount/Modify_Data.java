/*
 * Edit screen for one account. It reads the id, password and note from the intent extras put by
 * MainActivity's modify tab and shows them in three fields. On save it passes the original id plus
 * a Data built from the edited fields to updateData. It then finishes and starts MainActivity so
 * the list is reloaded.
 */
package mydata.myaccount;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import mydata.data.Data;
import mydata.sqlite.MySQLiteHelper;

public class Modify_Data extends Activity
{
    final MySQLiteHelper db = new MySQLiteHelper(this);
	 @Override
	 public void onCreate(Bundle savedInstanceState) 
	 {
	  super.onCreate(savedInstanceState);
	  setContentView(R.layout.modify);
	       
	   // Expects the extras bundle to be present, with keys matching those MainActivity puts.
	   Bundle bundle = getIntent().getExtras();
       String id = bundle.getString("valoreID");
       String pass = bundle.getString("valorePASS");
       String note = bundle.getString("valoreNOTE");
       
       EditText id1 = (EditText) findViewById(R.id.editTextId);
       id1.setText(id);
       
       EditText pass1 = (EditText) findViewById(R.id.EditTextPass);
       pass1.setText(pass);
       
       EditText note1 = (EditText) findViewById(R.id.EditTextNote);
       note1.setText(note);
      
  
    	 final Button modify = (Button) findViewById(R.id.save);
		 modify.setOnClickListener(new View.OnClickListener(){
			 

		   public void onClick(View arg0) 
		   {

		   // prendo i valori inseriti all'interno dell'edittext
         	   EditText edittext1 = (EditText) findViewById(R.id.editTextId);
         	   String txtId = edittext1.getText().toString(); 

         	   EditText edittext2 = (EditText) findViewById(R.id.EditTextPass);
         	   String txtPass = edittext2.getText().toString(); 

         	   EditText edittext3 = (EditText) findViewById(R.id.EditTextNote);
         	   String txtNote = edittext3.getText().toString(); 
         	  
		   // The id read from the extras, not the edited one, is the first argument, so the helper
		   // receives both the old id and the new values.
		   db.updateData(id, new Data(txtId, txtPass, txtNote));
		                         
		   Intent i = new Intent(getApplicationContext(), MainActivity.class);
		   finish();
		   startActivity(i);
		    
		   }
		 
		 });	
	 
}
}
