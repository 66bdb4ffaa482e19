/*
 * Splits a six-digit code entry over six EditTexts that each take one character. The view is the
 * key listener and text watcher for all six. Typing into an empty box advances currentPosition and
 * focus, then afterTextChanged moves focus to the first empty box. Delete on an empty box steps
 * back and clears the previous one. After a change, checkAndCommit passes the code so far and
 * whether all boxes are filled to the Listener.
 */
package com.daldemex.bls.dear.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.daldemex.bls.dear.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 自定义6个EditText 组成验证码
 */
public class VerificationCodeView extends LinearLayout implements View.OnKeyListener, TextWatcher {

    private final LinearLayout llRoot;
    private final EditText et0;
    private final EditText et1;
    private final EditText et2;
    private final EditText et3;
    private final EditText et4;
    private final EditText et5;

    /**
     * Order matches layout ids et_1 to et_6, and the index is what currentPosition points to.
     */
    private List<EditText> mEditTextList = new ArrayList<>();

    private Listener listener;

    // 当前点操作的EditText
    private int currentPosition = 0;

    /**
     * Returns false, so the EditText still handles the key. Only ACTION_DOWN moves back, but
     * checkAndCommit runs for both down and up, so one press on an empty box reports twice.
     */
    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        EditText editText = (EditText) view;
        //点击了删除按键，此时mEditText长度为0，不会执行onTextChanged和afterTextChanged这两个方法，所以需要在这里直接判断
        if (i == KeyEvent.KEYCODE_DEL && editText.getText().length() == 0) {
            int action = keyEvent.getAction();
            if (currentPosition != 0 && action == KeyEvent.ACTION_DOWN) {
                currentPosition--;
                mEditTextList.get(currentPosition).requestFocus();
                mEditTextList.get(currentPosition).setText("");
            }
            checkAndCommit();
        }
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * before == 0 with count >= 1 means text was put into an empty box; the last box keeps the
     * index where it is.
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int before, int count) {
        //当输入长度为1时，磁性下移直到最末位，到最末位后就不会触发了
        if (before == 0 && count >= 1) {
            if (currentPosition != mEditTextList.size() - 1) {
                currentPosition++;
                mEditTextList.get(currentPosition).requestFocus();
            }
        }
    }

    /**
     * Cleared text does not commit here; deletion is reported from onKey, so setText("") there
     * adds no extra report.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        if (editable.length() != 0) {
            focus();
            checkAndCommit();
        }
    }

    /**
     * 将删除后首个空获取焦点
     */
    private void focus() {
        // Scans from the first box, so focus goes to the earliest empty one even if a later box
        // was just filled; when all are filled, focus stays put.
        for (int i = 0; i < mEditTextList.size(); i++) {
            Editable text = mEditTextList.get(i).getText();
            if (text.length() < 1) {
                mEditTextList.get(i).requestFocus();
                return;
            }
        }
    }

    /**
     * 回调是否已填满及当前输入内容
     */
    private void checkAndCommit() {
        boolean isComplete = false;
        StringBuilder stringBuffer = new StringBuilder();

        stringBuffer.append("");
        for (int i = 0, l = mEditTextList.size(); i < l; i++) {
            String value = mEditTextList.get(i).getText().toString();
            if (value.length() == 0) {
                isComplete = false;
                break;
            } else {
                stringBuffer.append(value);
            }
            if (i == mEditTextList.size() - 1) {
                isComplete = true;
            }
        }
        if (listener != null) {
            listener.onComplete(isComplete, stringBuffer.toString());
        }


    }

    /**
     * Toggles each box; the container's own enabled state is not changed here.
     */
    @Override
    public void setEnabled(boolean enabled) {
        for (int i = 0; i < mEditTextList.size(); i++) {
            mEditTextList.get(i).setEnabled(enabled);
        }
    }

    /**
     * Inflates into this layout. setFilters replaces any filters from XML, leaving a one-character
     * limit per box.
     */
    public VerificationCodeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_verification_code, this, true);
        llRoot = findViewById(R.id.ll_root);
        et0 = findViewById(R.id.et_1);
        et1 = findViewById(R.id.et_2);
        et2 = findViewById(R.id.et_3);
        et3 = findViewById(R.id.et_4);
        et4 = findViewById(R.id.et_5);
        et5 = findViewById(R.id.et_6);

        mEditTextList = new ArrayList<>(Arrays.asList(et0, et1, et2, et3, et4, et5));
        for (int i = 0; i < mEditTextList.size(); i++) {
            mEditTextList.get(i).setOnKeyListener(this);
            mEditTextList.get(i).addTextChangedListener(this);
            mEditTextList.get(i).setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
        }
    }


    public interface Listener {
        void onComplete(boolean isComplete, String code);
    }


    public void setOnCompleteListener(Listener listener) {
        this.listener = listener;
    }
}
