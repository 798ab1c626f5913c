// Stand-in for IntlPhoneInput (net.rimoto.intlphoneinput, not served here): a phone field without the
// country list. A number is valid with 7 to 15 digits; getNumber() gives it as "+" and its digits.
package net.rimoto.intlphoneinput;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

public class IntlPhoneInput extends LinearLayout {
    private final EditText input;

    public IntlPhoneInput(Context context) {
        this(context, null);
    }

    public IntlPhoneInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_PHONE);
        input.setHint("+");
        addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private String digits() {
        return input.getText().toString().replaceAll("[^0-9]", "");
    }

    /**
     * Only counts digits; the library validates the number for the chosen country.
     */
    public boolean isValid() {
        int n = digits().length();
        return n >= 7 && n <= 15;
    }

    public String getNumber() {
        return isValid() ? "+" + digits() : null;
    }
}
