/*
 * Builds, sizes and shows several kinds of dialogs from one Context: action sheets at the bottom,
 * a profile card, a picker, a text prompt and a tag editor. Each show method inflates a layout and
 * attaches it with setContentView. It then sets the root view's width from the screen width, sets
 * the window's gravity and animation, and wires click listeners before showing. Every show method
 * writes the new dialog into the single dialog field, so dismissDialog, getDialog and the inner
 * close handlers act on whichever dialog was shown last. Chosen or typed text goes back through
 * UpdateListener. Report and blacklist actions go through listeners the caller passes in.
 */
package com.welverex.majiabao.view;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.common.sns.e.ActivityTracker;
import com.welverex.majiabao.R;
import com.welverex.majiabao.chat.bean.UserInfoBean;
import com.welverex.majiabao.home.bean.Pickers;
import com.welverex.majiabao.utils.DpPxConversion;
import com.welverex.majiabao.utils.SystemUtils;

import java.util.List;

/**
 * A new instance is needed per Context; showonLineDialog and showonTagDialog also cast that
 * Context to Activity, so they need an Activity.
 */
public class BaseDialog {
    private Context context;
    /**
     * Shared between the picker's onSelect callback and the save button in showSelectDialog, so
     * save reports the last item the picker selected.
     */
    private String message;

    public BaseDialog(Context context) {
        this.context = context;
    }

    /**
     * Replaced by each show method without dismissing the earlier dialog; dismissDialog and
     * getDialog see only the latest one.
     */
    private Dialog dialog;

    public void showBottomDialog(String reportText, View.OnClickListener reportListener) {

        dialog = new Dialog(context, R.style.BottomDialog_vest);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_content_circle_mj, null);
        dialog.setContentView(contentView);
        Window dialogWindow = dialog.getWindow();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Read only after setContentView has added the view to the window's content container,
        // which gives it layout params; the cast needs them to support margins.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        // Screen width less 2 dp. For example, on a 1080 px screen where dp2px turns 2 dp into 6
        // px, the width is 1074 px; this second assignment replaces the first.
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels - DpPxConversion.getInstance().dp2px(context, 2.0F);
        layoutParams.bottomMargin = DpPxConversion.getInstance().dp2px(context, 1.0F);
        contentView.setLayoutParams(layoutParams);
        TextView tv_dialog_report = contentView.findViewById(R.id.tv_dialog_report);
        tv_dialog_report.setText(reportText);
        //举报
        tv_dialog_report.setOnClickListener(reportListener);

        // Cancel dismisses through the field, so it closes whatever dialog the field holds at
        // click time, which is this one unless another show method ran in between.
        contentView.findViewById(R.id.tv_dialog_cancel).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
        // Bottom gravity together with the slide animation style makes the sheet rise from the
        // screen edge.
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
    }

    /**
     * Same layout steps as showBottomDialog, with a second action row whose label and listener the
     * caller supplies; closing after either action is left to those listeners.
     */
    public void showBottomTwoDialog(String reportText, View.OnClickListener reportListener, String blankText, View.OnClickListener blankListener) {
        dialog = new Dialog(context, R.style.BottomDialog_vest);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_blank_jubao_item, null);
        dialog.setContentView(contentView);
        Window dialogWindow = dialog.getWindow();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels - DpPxConversion.getInstance().dp2px(context, 2.0F);
        layoutParams.bottomMargin = DpPxConversion.getInstance().dp2px(context, 1.0F);
        contentView.setLayoutParams(layoutParams);
        TextView tv_dialog_report = contentView.findViewById(R.id.tv_dialog_report);
        tv_dialog_report.setText(reportText);
        //举报
        tv_dialog_report.setOnClickListener(reportListener);
        TextView tv_dialog_addblank = contentView.findViewById(R.id.tv_dialog_addblank);
        tv_dialog_addblank.setText(blankText);
        //加入/解除黑名单
        tv_dialog_addblank.setOnClickListener(blankListener);
        contentView.findViewById(R.id.tv_dialog_cancel).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
    }

    /**
     * The null check covers calls made before any show method; isShowing skips a dialog that is
     * already gone.
     */
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }


    /**
     * Shows a centered profile card for one user; index selects one of six ball images, and any
     * index outside 0 to 5 leaves the image set by the layout.
     */
    public void showInfoDialog(UserInfoBean userInfoBean, int index) {
        dialog = new Dialog(context, R.style.BottomDialog_vest);
        View contentView = LayoutInflater.from(context).inflate(R.layout.item_select_photo_dialog, null);
        dialog.setContentView(contentView);
        // With both outside touch and back disabled, only the give-up button or the greeting image
        // can close this card.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        Window dialogWindow = dialog.getWindow();
        // Clearing the decor view padding lets the display-width root view reach both screen
        // edges.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = DpPxConversion.getInstance().dp2px(context, 450.0F);
        contentView.setLayoutParams(layoutParams);
        contentView.findViewById(R.id.tv_dialog_gave_up).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismissDialog();
                    }
                });
        contentView.findViewById(R.id.img_dialog_hi).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The chat screen is addressed by its full class name, so the Intent
                        // resolves only if that class is registered in the context's package.
                        ComponentName componentName = new ComponentName(context, "com.welverex.sns.activity.VestFriendChatActivity");
                        Intent intent = new Intent();
                        intent.setComponent(componentName);
                        intent.putExtra("toUid", userInfoBean.getUid());
                        intent.putExtra("to_nickname", userInfoBean.getNickname());
                        context.startActivity(intent);
                        // The dialog closes after the chat screen is launched, so returning from
                        // chat does not show the card again.
                        dismissDialog();
                    }
                });

        ImageView img_sex = contentView.findViewById(R.id.img_sex);
        TextView tv_age = contentView.findViewById(R.id.tv_age);
        // TextUtils.equals accepts null, so a null or any value other than "1" falls to the woman
        // icon.
        if (TextUtils.equals(userInfoBean.getSex(), "1")) {
            img_sex.setImageResource(R.mipmap.icon_meet_man);
        } else {
            img_sex.setImageResource(R.mipmap.icon_meet_woman);
        }
        tv_age.setText(userInfoBean.getAge() + "岁");
        ImageView img_color = contentView.findViewById(R.id.img_color);
        if (index == 0) {
            img_color.setImageResource(R.mipmap.icon_ball_meet_one_vest);
        } else if (index == 1) {
            img_color.setImageResource(R.mipmap.icon_ball_meet_two_vest);
        } else if (index == 2) {
            img_color.setImageResource(R.mipmap.icon_ball_meet_three_vest);
        } else if (index == 3) {
            img_color.setImageResource(R.mipmap.icon_ball_meet_four_vest);
        } else if (index == 4) {
            img_color.setImageResource(R.mipmap.icon_ball_meet_five_vest);
        } else if (index == 5) {
            img_color.setImageResource(R.mipmap.icon_ball_meet_six_vest);
        }
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
    }

    /**
     * 选择Item的弹出框
     */
    public void showSelectDialog(String title, List<Pickers> list, UpdateListener updateListener) {
        // Presets the result to the middle item, so save returns it until onSelect fires. For 5
        // items that is index 2, and for 4 items it is also index 2. An empty list fails here with
        // IndexOutOfBoundsException before any dialog is built.
        message = list.get(list.size() / 2).getShowConetnt();
        dialog = new Dialog(context, R.style.BottomDialog_vest);
        View contentView = LayoutInflater.from(context).inflate(R.layout.item_send_gang_dialog, null);
        dialog.setContentView(contentView);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        contentView.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        ((TextView) contentView.findViewById(R.id.tv_title)).setText(title);
        // Save sends message to the listener first and only then dismisses, so the callback runs
        // while the dialog is still showing.
        contentView.findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateListener.getMessage(message);
                dialog.dismiss();
            }
        });
        PickerScrollView pickerSelect = contentView.findViewById(R.id.picker_select);
        pickerSelect.setData(list);
        pickerSelect.setOnSelectListener(new PickerScrollView.onSelectListener() {
            @Override
            public void onSelect(Pickers pickers) {
                message = pickers.getShowConetnt();
            }
        });
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();

    }

    /**
     * Centered prompt that cannot be cancelled by back or an outside tap; it closes only through
     * the close icon or a confirm with non-empty text.
     */
    public void showonLineDialog() {
        dialog = new Dialog(context, R.style.dialog_vest);
        View contentView = LayoutInflater.from(context).inflate(R.layout.item_send_qa_dialog, null);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        // The cast throws ClassCastException when the Context is not an Activity.
        layoutParams.width = SystemUtils.getDisplayWidth((Activity) context);
        contentView.setLayoutParams(layoutParams);
        EditText edt_content = contentView.findViewById(R.id.edt_content);
        contentView.findViewById(R.id.img_close).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismissDialog();
                    }
                });
        contentView.findViewById(R.id.img_config).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Empty input shows a prompt toast and keeps the dialog open; non-empty
                        // input shows a success toast and closes it.
                        if (TextUtils.isEmpty(edt_content.getText())) {
                            Toast.makeText(context, "请输入内容", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "冒泡成功", Toast.LENGTH_SHORT).show();
                            dismissDialog();
                        }
                    }
                });
        dialogWindow.setGravity(Gravity.CENTER);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
    }

    public void showonTagDialog(UpdateListener updateListener) {
        dialog = new Dialog(context, R.style.BottomDialog_vest);
        View contentView = LayoutInflater.from(context).inflate(R.layout.item_moment_tag_dialog, null);
        dialog.setContentView(contentView);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        // Width is the display width less 50 dp, leaving a margin on both sides of the centered
        // tag editor.
        layoutParams.width = SystemUtils.getDisplayWidth((Activity) context)
                - DpPxConversion.getInstance().dp2px(context, 50.0F);
        contentView.setLayoutParams(layoutParams);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        EditText edt_msg_content = contentView.findViewById(R.id.edt_msg_content);
        Button btn_save = contentView.findViewById(R.id.btn_save);
        contentView.findViewById(R.id.img_close).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismissDialog();
                    }
                });
        btn_save.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Empty text is ignored and the dialog stays open; otherwise the
                        // trimmed-free raw text goes to the listener before dismissal.
                        if (!TextUtils.isEmpty(edt_msg_content.getText())) {
                            updateListener.getMessage(edt_msg_content.getText().toString());
                            dismissDialog();
                        }
                    }
                });
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
        // 关闭时若软键盘仍显示，模拟返回键将其收起
        dialog.setOnDismissListener(
                new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        // Instrumentation's synchronous key sending throws when called on the
                        // app's main thread, so the back key is sent from a new thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                if (isSoftShowing()) {
                                    Instrumentation inst = new Instrumentation();
                                    inst.sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);

                                }
                            }
                        }).start();
                    }
                });
        // The 100 ms delay lets the dialog window attach before the keyboard is requested.
        new android.os.Handler().postDelayed(new Runnable() {
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                // SHOW_FORCED keeps the keyboard up until it is explicitly hidden, which is why
                // the dismiss handler checks for it and sends a back key.
                inputManager.showSoftInput(edt_msg_content, InputMethodManager.SHOW_FORCED);
            }
        }, 100);
    }

    /**
     * This measures the window of the activity in front, as ActivityTracker knows it, not this
     * dialog's window.
     */
    private boolean isSoftShowing() {
        //获取当前屏幕的大小
        int decorHeight = ActivityTracker.getInstance().getCurrentActivity().getWindow().getDecorView().getHeight();
        //获取当前界面可视部分
        Rect rect = new Rect();
        // getWindowVisibleDisplayFrame fills rect with the part of the window not covered by
        // system bars or the keyboard.
        ActivityTracker.getInstance().getCurrentActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // Multiplying before dividing keeps the integer math from collapsing 2/3 to zero. With a
        // 2400 px decor the threshold is 1600; a visible bottom of 1500 means the keyboard counts
        // as showing, while 2400 means it does not.
        return decorHeight * 2 / 3 > rect.bottom;
    }

    /**
     * Callback through which showSelectDialog returns the chosen picker text and showonTagDialog
     * returns the typed tag.
     */
    public interface UpdateListener {
        void getMessage(String message);
    }

    public interface SelectListener {
        void getIndex(int index, boolean isSelect);
    }

    /**
     * Returns the most recently built dialog, or null before any show method has run.
     */
    public Dialog getDialog() {
        return dialog;
    }
}
