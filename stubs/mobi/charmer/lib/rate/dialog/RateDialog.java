/* Stand-in for the mobi.charmer.lib rate dialog: a message with two buttons, built in code. */
package mobi.charmer.lib.rate.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class RateDialog extends Dialog {
    private final TextView messageText;
    private final Button positiveButton;
    private final Button negativeButton;

    public RateDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        messageText = new TextView(context);
        positiveButton = new Button(context);
        negativeButton = new Button(context);
        root.addView(messageText);
        root.addView(positiveButton);
        root.addView(negativeButton);
        setContentView(root);
    }

    public void setMessage(int text, Typeface typeface) {
        messageText.setText(text);
        messageText.setTypeface(typeface);
    }

    public void setPositiveButton(int text, Typeface typeface, View.OnClickListener listener) {
        set(positiveButton, text, typeface, listener);
    }

    public void setNegativeButton(int text, Typeface typeface, View.OnClickListener listener) {
        set(negativeButton, text, typeface, listener);
    }

    private static void set(Button button, int text, Typeface typeface, View.OnClickListener listener) {
        button.setText(text);
        button.setTypeface(typeface);
        button.setOnClickListener(listener);
    }
}
