package com.talleren.rhzx.u5di.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.talleren.rhzx.u5di.R;

/**
 * A number input between a minus and a plus button. The bounds and the first number come from
 * the layout's minNumber, maxNumber and currentNumber.
 */
public class IncreaseDecreaseEdt extends LinearLayout {
    private final EditText edtInput;
    private final int minNumber;
    private int maxNumber;
    private int currentNumber;
    private OnNumberChangeListener onNumberChangeListener;
    private OnNumberOverMaxCallBack mOnNumberOverMaxCallBack;
    private OnNumberOverMinCallBack mOnNumberOverMinCallBack;

    public IncreaseDecreaseEdt(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.IncreaseDecreaseEdt);
        minNumber = array.getInt(R.styleable.IncreaseDecreaseEdt_minNumber, 0);
        maxNumber = array.getInt(R.styleable.IncreaseDecreaseEdt_maxNumber, Integer.MAX_VALUE);
        int firstNumber = array.getInt(R.styleable.IncreaseDecreaseEdt_currentNumber, minNumber);
        array.recycle();
        LayoutInflater.from(context).inflate(R.layout.view_increase_decrease, this, true);
        edtInput = findViewById(R.id.edt_input);
        setCurrentNumber(firstNumber);
        findViewById(R.id.tv_decrease).setOnClickListener(v -> step(-1));
        findViewById(R.id.tv_increase).setOnClickListener(v -> step(1));
        edtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                typed(s.toString());
            }
        });
    }

    /**
     * A typed number becomes the current number and tells the change listener, like a step but
     * without the bounds. Text that is no number, or is the current number (as setCurrentNumber
     * writes it), changes nothing.
     */
    private void typed(String text) {
        int number;
        try {
            number = Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return;
        }
        if (number == currentNumber) return;
        currentNumber = number;
        if (onNumberChangeListener != null) onNumberChangeListener.onNumberChange(edtInput, number);
    }

    /**
     * One step within the bounds tells the change listener; a step past a bound tells only the
     * over-max or over-min callback.
     */
    private void step(int delta) {
        int number = currentNumber + delta;
        if (number > maxNumber) {
            if (mOnNumberOverMaxCallBack != null) mOnNumberOverMaxCallBack.onOverMax();
        } else if (number < minNumber) {
            if (mOnNumberOverMinCallBack != null) mOnNumberOverMinCallBack.onOverMin();
        } else {
            setCurrentNumber(number);
            if (onNumberChangeListener != null) onNumberChangeListener.onNumberChange(edtInput, number);
        }
    }

    public EditText getEdtInput() {
        return edtInput;
    }

    /**
     * Sets the number and its text without telling the change listener.
     */
    public void setCurrentNumber(int number) {
        currentNumber = number;
        edtInput.setText(String.valueOf(number));
    }

    public void setMaxNumber(int maxNumber) {
        this.maxNumber = maxNumber;
    }

    public void setOnNumberChangeListener(OnNumberChangeListener listener) {
        onNumberChangeListener = listener;
    }

    public void setmOnNumberOverMaxCallBack(OnNumberOverMaxCallBack callBack) {
        mOnNumberOverMaxCallBack = callBack;
    }

    public void setmOnNumberOverMinCallBack(OnNumberOverMinCallBack callBack) {
        mOnNumberOverMinCallBack = callBack;
    }

    public interface OnNumberChangeListener {
        void onNumberChange(EditText editText, int number);
    }

    public interface OnNumberOverMaxCallBack {
        void onOverMax();
    }

    public interface OnNumberOverMinCallBack {
        void onOverMin();
    }
}
