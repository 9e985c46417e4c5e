/*
 * Drives a custom on-screen keyboard for one EditText. It starts on a province keyboard and moves
 * to the english keyboard once the text is a single CJK character. Erasing the last character
 * moves it back. The constructor loads the animations and both keyboards. bindKeyboardView must be
 * called next to attach the KeyboardView and its container, because showing, hiding and switching
 * all use them. Key presses go through the listener, which debounces repeats, edits the text at
 * the cursor and chooses the keyboard. Separate methods keep the system soft keyboard from
 * appearing.
 */
package com.up72.common.util.keyboard;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.up72.common.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class CarKeyboardUtil {

    /**
     * Code of the last accepted key, compared with the next press for debouncing.
     */
    private int keyCode;
    //自定义动画效果
    private Animation openAnimation;
    private Animation closeAnimation;

    // 是否刷新的Flag
    private boolean isChange = true;
    // 是否刷新的Flag
    private boolean isChangeOne = true;
    // 是否刷新的Flag
    private boolean isChangeTwo = true;

    /**
     * Stays 0 until code 28595 has been inserted, then becomes 1. Only a backspace on empty text
     * resets it to 0.
     */
    private int count = 0;

    /**
     * Used with matches(), so it holds only when the whole text is exactly one character in
     * U+4E00–U+9FA5.
     */
    private String reg = "[\\u4e00-\\u9fa5]";
    // 上次点击时间
    private long lastClickTime = 0;
    /**
     * Milliseconds within which a repeat of the same key is dropped.
     */
    private static final int FAST_CLICK_DELAY_TIME = 400;
    private EditText mEdit;
    private Context mContext;
    private Activity mActivity;

    private Keyboard english_keyboar; // 英文键盘
    private Keyboard province_keyboard; // 省份键盘
    private KeyboardView mKeyboardView;

    //展示键盘
    private ViewGroup showKeyBoardView;


    public CarKeyboardUtil(Activity activity, EditText mEdit) {
        this.mActivity = activity;
        this.mContext = activity;
        this.mEdit = mEdit;
        // init() loads animations from mActivity, so mActivity is assigned first.
        init();
        province_keyboard = new Keyboard(mContext,
                R.xml.keyboard_commen_provice);
        english_keyboar = new Keyboard(mContext, R.xml.keyboard_commen_english);
    }

    public void bindKeyboardView(ViewGroup showKeyBoardView,KeyboardView keyboardView){
        this.showKeyBoardView = showKeyBoardView;
        this.mKeyboardView = keyboardView;
        // Always starts on the province keyboard. Existing text opens the panel right away.
        mKeyboardView.setKeyboard(province_keyboard);
        mKeyboardView.setEnabled(true);
        mKeyboardView.setPreviewEnabled(false);
        mKeyboardView.setOnKeyboardActionListener(listener);
        if (mEdit.getText()!=null&&mEdit.getText().length()>0){
            showKeyboard();
        }

    }

    private KeyboardView.OnKeyboardActionListener listener = new KeyboardView.OnKeyboardActionListener() {

        @Override
        public void swipeUp() {

        }

        @Override
        public void swipeRight() {

        }

        @Override
        public void swipeLeft() {

        }

        @Override
        public void swipeDown() {

        }

        @Override
        public void onText(CharSequence text) {
        }

        @Override
        public void onRelease(int primaryCode) {
            Log.e("keyonRelease", String.valueOf(primaryCode));
        }

        @Override
        public void onPress(int primaryCode) {
            Log.e("keyonPress", String.valueOf(primaryCode));
        }

        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            Editable editable = mEdit.getText();
            Log.d("ss---", mEdit.getText().toString());
            int start = mEdit.getSelectionStart();
            // 点击间隔
            long timeInterval = System.currentTimeMillis() - lastClickTime;
            Log.e("time", String.valueOf(timeInterval));
            // Only a repeat of the same key is dropped. Key 65 at 0 ms and again at 300 ms is
            // ignored, but it is handled at 500 ms, and a different key at 300 ms is also handled.
            // lastClickTime moves only on accepted presses.
            if(timeInterval<FAST_CLICK_DELAY_TIME&&keyCode==primaryCode){
                return;
            }
            Log.e("keyonOnKey", String.valueOf(primaryCode));
            lastClickTime = System.currentTimeMillis();
            keyCode = primaryCode;
            if (primaryCode == Keyboard.KEYCODE_CANCEL) {// 回退键
                try {
                    if (editable != null && editable.length() > 0) {
                        // With one character left, this switches back to the province keyboard,
                        // even when the cursor is at 0 and nothing is removed.
                        if (editable.length() == 1) {
                            changeKeyboard(false);
                        }
                        if (start > 0) {
                            // Deletes the character before the cursor. At position 0 nothing is
                            // deleted.
                            editable.delete(start - 1, start);
                        }
                    } else if (editable.length() == 0) {
                        // Clears the lock of the 28595 branch so that code can be inserted again.
                        count = 0;
                    }

                } catch (Exception e) {
                }
            } else if(primaryCode==28595){
                //初始第一次点击
                if (count == 0) {
                    // The code is inserted once, and the keyboard switches if the text then
                    // matches reg. Later presses hit the count == 1 return until the lock is
                    // cleared.
                    count = 1;
                    editable.insert(start, Character.toString((char)primaryCode));
                    if (mEdit.getText().toString().matches(reg)) {
                        changeKeyboard(true);
                    }
                }

                //count = 1的时候，屏蔽点击
                if (count == 1) {
                    return;
                }

            } else if (primaryCode == 73 || primaryCode == 79) {
                // Ignored without changing the text, though they still update the debounce state.
                return;
            } else {
                // While the text holds one character, the ten codes 48–57 are rejected for the
                // second position.
                if (editable.length() == 1) {
                    if (primaryCode == 48 || primaryCode == 49
                            || primaryCode == 50 || primaryCode == 51
                            || primaryCode == 52 || primaryCode == 53
                            || primaryCode == 54 || primaryCode == 55
                            || primaryCode == 56 || primaryCode == 57) {
                        return;
                    }
                }
                editable.insert(start, Character.toString((char)primaryCode));
                // A first character in the regex range moves to the english keyboard. Later
                // inserts make the text longer, so it no longer matches.
                if (mEdit.getText().toString().matches(reg)) {
                    changeKeyboard(true);
                }
            }
        }

    };

    /**
     * 切换键盘
     * @param isnumber
     */
    public void changeKeyboard(boolean isnumber) {

        // true selects the english keyboard and false the province keyboard. Needs
        // bindKeyboardView first.
        if (isnumber) {
            mKeyboardView.setKeyboard(english_keyboar);
        } else {
            mKeyboardView.setKeyboard(province_keyboard);
        }
        isChange = !isChange;
    }

    public boolean isShow(){
        return showKeyBoardView.getVisibility()==View.VISIBLE;
    }

    /**
     * 展示键盘
     */
    public void showKeyboard(){
        // Visibility is set before the enter animation starts, so the animation is seen.
        showKeyBoardView.setVisibility(View.VISIBLE);
        startAnimation();
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard(){
        // Like showKeyboard, this needs the container from bindKeyboardView.
        stopAnimation();
        showKeyBoardView.setVisibility(View.GONE);
    }

    // 禁掉系统软键盘
    public void hideSoftInputMethod() {
        // Keeps the system keyboard hidden for the activity window, then stops the EditText itself
        // from opening it on focus.
        this.mActivity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        int currentversion = Build.VERSION.SDK_INT;
        String methodName = null;
        // API 16+ and API 14–15 name the setter differently. Below 14 no name is chosen, and the
        // input type is cleared instead.
        if (currentversion >= 16) {
            methodName = "setShowSoftInputOnFocus";
        } else if (currentversion >= 14) {
            methodName = "setSoftInputShownOnFocus";
        }

        if (methodName == null) {
            mEdit.setInputType(InputType.TYPE_NULL);
        } else {
            Class<EditText> cls = EditText.class;
            Method setShowSoftInputOnFocus;
            try {
                setShowSoftInputOnFocus = cls.getMethod(methodName,
                        boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(mEdit, false);
            } catch (NoSuchMethodException e) {
                // If the setter is missing, this falls back to TYPE_NULL. Other reflection errors
                // are only printed.
                mEdit.setInputType(InputType.TYPE_NULL);
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    public void hideSystemKeyBroad(){
        if(this.mActivity != null){
            InputMethodManager imm = (InputMethodManager)this.mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            View view = this.mActivity.getCurrentFocus();
            // Does nothing when no view has focus, since the window token comes from that view.
            if(imm != null && view != null){
                imm.hideSoftInputFromWindow(view.getWindowToken(),  InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }



    private void init() {
        // Loaded once here and reused for every show and hide.
        openAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.anim_entry_from_bottom);
        closeAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.anim_leave_from_bottom);
        closeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void startAnimation() {
        if (openAnimation != null) {
            showKeyBoardView.startAnimation(openAnimation);
        }
    }

    public void stopAnimation() {
        if (closeAnimation != null) {
            showKeyBoardView.startAnimation(closeAnimation);
        }
    }


}
