/*
 * Reacts to edits on the login, registration and password-setting screens, choosing its behaviour
 * by the type of the Activity passed in. On the registration screen, onTextChanged inserts spaces
 * into a phone number. afterTextChanged strips those spaces, shows or hides helper icons, and
 * switches the action button (rl_1, labelled by tv_1) between two drawables and text colours
 * depending on whether the input is valid. Each constructor fills only the views that its screen's
 * branch reads; the login branch needs et_2, iv_2 and iv_3, which only the first constructor sets.
 */
package com.daldemex.bls.dear.listener;

import android.app.Activity;
import android.content.res.Resources;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.RegexUtils;
import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.ui.activity.login.LoginActivity;
import com.daldemex.bls.dear.ui.activity.register0start.RegisterActivity;
import com.daldemex.bls.dear.ui.activity.register2pwd.RegisterPwdActivity;

public class MyTextWatcher implements TextWatcher {

    private EditText et_1;
    private EditText et_2;
    private ImageView iv_1;
    private ImageView iv_2;
    private ImageView iv_3;
    private RelativeLayout rl_1;
    private TextView tv_1;
    private Activity activity;
    /**
     * Only the registration branch reads this flag. It must be true, together with a valid phone
     * number, for the button to get its active style.
     */
    private boolean isSelect = false;

    public MyTextWatcher(Activity activity, EditText et_1, EditText et_2, ImageView iv_1, ImageView iv_2, ImageView iv_3, RelativeLayout rl_1, TextView tv_1) {
        this.activity = activity;
        this.et_1 = et_1;
        this.et_2 = et_2;
        this.iv_1 = iv_1;
        this.iv_2 = iv_2;
        this.iv_3 = iv_3;
        this.rl_1 = rl_1;
        this.tv_1 = tv_1;
    }

    /**
     * The only constructor that sets isSelect; the other two leave it false.
     */
    public MyTextWatcher(Activity activity, EditText et_1, ImageView iv_1, RelativeLayout rl_1, TextView tv_1, boolean isFlag) {
        this.activity = activity;
        this.et_1 = et_1;
        this.iv_1 = iv_1;
        this.rl_1 = rl_1;
        this.tv_1 = tv_1;
        isSelect = isFlag;
    }

    public MyTextWatcher(Activity activity, RelativeLayout rl_1, TextView tv_1, EditText et_1, ImageView iv_1, ImageView iv_2) {
        this.activity = activity;
        this.rl_1 = rl_1;
        this.tv_1 = tv_1;
        this.et_1 = et_1;
        this.iv_1 = iv_1;
        this.iv_2 = iv_2;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Inserts or removes the space separators of the phone number on the register screen
        if (activity instanceof RegisterActivity) {
            int iLength = charSequence.toString().length();
            // count == 0 means characters were removed. A length of 4 or 9 after a deletion leaves
            // a trailing separator, so it is cut off; for example, backspace on "123 4" leaves
            // "123 ", which becomes "123".
            if (count == 0) {
                if (iLength == 4) {
                    et_1.setText(charSequence.subSequence(0, 3));
                }
                if (iLength == 9) {
                    et_1.setText(charSequence.subSequence(0, 8));
                }
            }
            // When one character is typed and the length reaches 4 or 9, a space is inserted
            // before it. For example, "1234" becomes "123 4" and "123 45678" becomes "123 4567 8",
            // giving groups of 3, 4 and 4 digits. setText calls this watcher again, but that call
            // replaces the whole text, so count is neither 0 nor 1 and these branches do not
            // repeat.
            if (count == 1) {
                if (iLength == 4) {
                    String s = charSequence.subSequence(0, 3).toString();
                    String s2 = charSequence.subSequence(3, iLength).toString();
                    et_1.setText(s.concat(" ").concat(s2));
                }
                if (iLength == 9) {
                    String s = charSequence.subSequence(0, 8).toString();
                    String s2 = charSequence.subSequence(8, iLength).toString();
                    et_1.setText(s.concat(" ").concat(s2));
                }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        Resources resources = activity.getResources();
        if (activity instanceof LoginActivity) {
            // Spaces are removed before the checks so that a formatted number still matches. The
            // button turns active only when the first field is a phone number or email address and
            // the second field is not empty.
            String text1 = et_1.getText().toString().replaceAll(" ", "");
            String text2 = et_2.getText().toString().replaceAll(" ", "");
            iv_1.setVisibility(text1.length() > 0 ? View.VISIBLE : View.GONE);
            iv_2.setVisibility(text2.length() > 0 ? View.VISIBLE : View.GONE);
            iv_3.setVisibility(text2.length() > 0 ? View.VISIBLE : View.GONE);
            if ((RegexUtils.isMobileSimple(text1) || RegexUtils.isEmail(text1)) && text2.length() > 0) {
                tv_1.setTextColor(resources.getColor(R.color.color333333));
                rl_1.setBackgroundResource(R.drawable.shape_btn1_2);
            } else {
                tv_1.setTextColor(resources.getColor(R.color.colorWhite));
                rl_1.setBackgroundResource(R.drawable.shape_btn1_1);
            }
        } else if (activity instanceof RegisterActivity) {
            String text = et_1.getText().toString().replaceAll(" ", "");
            iv_1.setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);
            if (RegexUtils.isMobileSimple(text) & isSelect) {
                rl_1.setBackgroundResource(R.drawable.shape_btn1_2);
                tv_1.setTextColor(resources.getColor(R.color.color333333));
            } else {
                rl_1.setBackgroundResource(R.drawable.shape_btn1_1);
                tv_1.setTextColor(resources.getColor(R.color.colorWhite));
            }
            // setText in onTextChanged moves the cursor to the start, so after each edit it is
            // moved back to the end of the text.
            et_1.setSelection(et_1.getText().toString().length());
        } else if (activity instanceof RegisterPwdActivity) {
            // Spaces are not allowed, so they are removed and the text is set again. This
            // re-enters the watcher once, and the second pass finds no spaces and stops.
            String text = et_1.getText().toString();
            if (text.contains(" ") == true) {
                text = text.replaceAll(" ", "");
                et_1.setText(text);
            }
            if (text.length() > 0) {
                iv_1.setVisibility(View.VISIBLE);
                iv_2.setVisibility(View.VISIBLE);
            } else {
                iv_1.setVisibility(View.GONE);
                iv_2.setVisibility(View.GONE);
            }
            // The active style applies for 6 to 16 characters inclusive; 5 or 17 characters keep
            // the inactive style.
            if (text.length() >= 6 && text.length() <= 16) {
                rl_1.setBackgroundResource(R.drawable.shape_btn1_2);
                tv_1.setTextColor(resources.getColor(R.color.color333333));
            } else {
                rl_1.setBackgroundResource(R.drawable.shape_btn1_1);
                tv_1.setTextColor(resources.getColor(R.color.colorWhite));
            }
        }
    }

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * Changing the flag does not restyle the button by itself; the new value takes effect on the
     * next text change.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }
}
