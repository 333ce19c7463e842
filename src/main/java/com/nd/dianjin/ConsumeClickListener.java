/*
 * On click, reads the amount field and, unless it is empty, parses it as a float and asks
 * DianJinPlatform to consume that amount, reporting the outcome to a ConsumeResponseListener.
 */
package com.nd.dianjin;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

final class ConsumeClickListener implements View.OnClickListener {

    DianJinDemo demo;
    private final EditText amountInput;
    
    ConsumeClickListener(DianJinDemo demo,EditText text){
        this.demo = demo;
        this.amountInput = text;
    }
    
    public final void onClick(View view) {
        String amount = String.valueOf(amountInput.getText());
        if (amount.equals("")) {
            Toast.makeText(demo, "消费金额或者消费act为空", Toast.LENGTH_SHORT)
                    .show();
        } else {
            // Non-empty text must parse as a float, e.g. "12.5" gives 12.5f; any other text makes
            // parseFloat throw NumberFormatException.
            float amountFloat = Float.parseFloat(amount);
            DianJinPlatform.consume(demo, amountFloat, new ConsumeResponseListener(this));
        }
    }

}
