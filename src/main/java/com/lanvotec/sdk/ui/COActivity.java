/*
 * Builds the cash-out form in code and reports back to the game through
 * LanvotecApplication.mCashoutListener, a static field that the form reads and clears. A valid
 * submit posts the cash-out, marks the form submitted, answers true and finishes; any exit without
 * that answers false from onDestroy. Because tell clears the listener before calling it, only the
 * first answer reaches a given listener.
 */
package com.lanvotec.sdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvotec.sdk.LanvotecApplication;
import com.lanvotec.sdk.LanvotecApplication.CashoutType;

/**
 * The cash-out form for the "amount" extra: account, name, email and the cash-out type. Submitting
 * posts the cash-out and tells the pending listener true; leaving without submitting tells it
 * false. Either way the listener is then cleared.
 */
public class COActivity extends Activity {
    private EditText account;
    private EditText name;
    private EditText email;
    private RadioGroup types;
    /**
     * Set before finish, so onDestroy, which runs after it, does not also answer false.
     */
    private boolean submitted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives 0, which the title then shows.
        final double amount = getIntent().getDoubleExtra("amount", 0);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("Cash out " + amount);
        layout.addView(title);
        account = field(layout, "Account", InputType.TYPE_CLASS_TEXT);
        name = field(layout, "Name", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        email = field(layout, "Email", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        types = new RadioGroup(this);
        for (CashoutType type : CashoutType.values()) {
            RadioButton button = new RadioButton(this);
            // Ids are the ordinal plus 1, so the first type gets id 1; submit subtracts 1 to map
            // the checked id back to the enum.
            button.setId(type.ordinal() + 1);
            button.setText(type.name());
            types.addView(button);
        }
        // Preselects the first type, so a type is chosen even if the user touches none.
        types.check(1);
        layout.addView(types);
        Button submit = new Button(this);
        submit.setText("Submit");
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit(amount);
            }
        });
        layout.addView(submit);
        setContentView(layout);
    }

    private EditText field(LinearLayout layout, String hint, int inputType) {
        EditText field = new EditText(this);
        field.setHint(hint);
        field.setInputType(inputType);
        layout.addView(field);
        return field;
    }

    private void submit(double amount) {
        String a = account.getText().toString().trim();
        String n = name.getText().toString().trim();
        String m = email.getText().toString().trim();
        // Fields are trimmed first, so whitespace alone counts as empty. The form then only shows
        // a toast: it posts nothing and stays open, with the listener still pending.
        if (TextUtils.isEmpty(a) || TextUtils.isEmpty(n) || TextUtils.isEmpty(m)) {
            Toast.makeText(this, "Please fill in every field", Toast.LENGTH_SHORT).show();
            return;
        }
        CashoutType type = CashoutType.values()[types.getCheckedRadioButtonId() - 1];
        LanvotecApplication.PostCashOut(a, n, m, type, amount);
        submitted = true;
        tell(true);
        finish();
    }

    private static void tell(boolean isOK) {
        // Reads and clears the static listener before calling it, so a second tell for the same
        // request finds null and does nothing.
        LanvotecApplication.OnLanvotecCashoutListener listener = LanvotecApplication.mCashoutListener;
        LanvotecApplication.mCashoutListener = null;
        if (listener != null) {
            listener.onLanvotecCashout(isOK);
        }
    }

    @Override
    protected void onDestroy() {
        if (!submitted) {
            tell(false);
        }
        super.onDestroy();
    }
}
