/*
 * Presents a bottom-anchored text-entry sheet for writing a comment, with a title, a
 * remaining-characters counter and OK/Cancel buttons, whose views and clicks are wired through
 * ButterKnife. The constructor inflates and binds the layout first, then applies the title and
 * attaches a watcher that enables OK only while the field holds text. show() places the window at
 * the bottom at full width and raises the soft keyboard. A click on either button closes the
 * dialog and hands the current text to the matching OnClickListenerAtOk1.
 */
package com.ralrara.framework.widgit;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solbefen.R;
import com.ralrara.framework.colorUI.widget.ColorEditText;
import com.ralrara.framework.util.PreferenceUtil;

public class CommentDialog extends Dialog implements View.OnClickListener {
    /**
     * Both callbacks share one interface, so Cancel also receives the field and its current text.
     */
    private OnClickListenerAtOk1 listenerAtOk, listenerAtCancel;
    private View mBindView;
    private Context mContext;
    private String mContent;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_content)
    ColorEditText etContent;
    @BindView(R.id.btn_cancel)
    TextView btnCancel;
    @BindView(R.id.btn_ok)
    TextView btnOk;
    @BindView(R.id.tv_text_num)
    TextView tvTextNum;

    public void setListenerAtOk1(OnClickListenerAtOk1 listenerAtOk) {
        this.listenerAtOk = listenerAtOk;
    }

    public void setListenerAtCancel(OnClickListenerAtOk1 listenerAtCancel) {
        this.listenerAtCancel = listenerAtCancel;
    }

    public interface OnClickListenerAtOk1 {
        void onFinish(EditText editText, String comment);
    }


    public CommentDialog(Context context, View bindView, String title, Boolean canceledOnTouchOutside) {
        super(context, R.style.MyDialog);
        // init() has to come first, because setTitle and initListener write to views that exist
        // only after ButterKnife.bind.
        init();
        this.mBindView = bindView;
        this.mContext = context;
        // Back never closes the dialog; touching outside closes it only when the caller passes
        // true.
        setCancelable(false);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        setTitle(title);
        initListener();
    }

    private void init() {
        setContentView(R.layout.dialog_comment);
        ButterKnife.bind(this);
        etContent.setShowClearIcon(false);
    }

    private void initListener() {
        // The preference is read once, so changing it while the dialog is open does not recolour
        // the disabled OK button; when isDayNight is unset or false, black_9 is used.
        boolean dayNight = !PreferenceUtil.getInstance().getBoolean("isDayNight", false);
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    btnOk.setEnabled(false);
                    if (dayNight) {
                        btnOk.setTextColor(mContext.getResources().getColor(R.color.black_9));
                    } else {
                        btnOk.setTextColor(mContext.getResources().getColor(R.color.color_565659));
                    }
                } else {
                    btnOk.setEnabled(true);
                    btnOk.setTextColor(mContext.getResources().getColor(R.color.theme_color));
                }
                // Shows how many of 1000 characters remain; for example, 12 typed characters
                // display 988.
                tvTextNum.setText(1000 - s.length() + "");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etContent.setEnabled(true);
        etContent.setFocusable(true);
        etContent.setFocusableInTouchMode(true);
        etContent.requestFocus();
    }

    @OnClick({R.id.btn_cancel, R.id.btn_ok})
    @Override
    public void onClick(View v) {
        dismiss();
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                if (listenerAtCancel != null) {
                    listenerAtCancel.onFinish(etContent, etContent.getText().toString());
                }
                break;
            case R.id.btn_ok:
                mContent = etContent.getText().toString();
                listenerAtOk.onFinish(etContent, mContent);
                break;
        }
    }

    public void setTitle(String title) {
        // A null title leaves whatever title text the layout already shows.
        if (title == null) {
            return;
        }
        tvTitle.setText(title);
    }


    @Override
    public void show() {
        // Window and keyboard setup run only when the dialog is not already visible; calling
        // show() again while it is open does nothing.
        if (!super.isShowing()) {
            super.show();
            Window win = getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            // These attributes are applied after super.show() and anchor the sheet to the bottom
            // edge at full width and content height; zeroing the decor view's padding lets it
            // reach the screen edges.
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            win.getDecorView().setPadding(0, 0, 0, 0);
            win.setAttributes(lp);
            getWindow()
                    .setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            // The keyboard is requested for the view passed at construction, not for etContent.
            InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(mBindView, 0);
            inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
