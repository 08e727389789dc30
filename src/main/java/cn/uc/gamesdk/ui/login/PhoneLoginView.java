/*
 * Builds the phone-number login screen: a phone field, an SMS code field with a get-code button, a
 * main enter-game button and a login-type switcher along the bottom. Clicks become numbered
 * commands sent to listener, and commitInputs first copies the typed text into the LoginState from
 * getController. handleCommand reads a result type from param key 5013 and reports the matching
 * stat point before passing the command to super. attach and detach register and unregister the
 * switcher with the controller, so createBottomArrows must have built it first.
 */
package cn.uc.gamesdk.ui.login;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.InputType;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.uc.gamesdk.lib.collection.CommandParams;
import cn.uc.gamesdk.lib.command.CommandHandler;
import cn.uc.gamesdk.lib.stat.StatsReporter;
import cn.uc.gamesdk.lib.uiconfig.ConfigOverride;
import cn.uc.gamesdk.lib.uiconfig.annotations.ButtonConfig;
import cn.uc.gamesdk.lib.uiconfig.annotations.CheckBoxConfig;
import cn.uc.gamesdk.lib.uiconfig.annotations.EditTextConfig;
import cn.uc.gamesdk.lib.uiconfig.annotations.InputWidgetConfig;
import cn.uc.gamesdk.lib.uiconfig.annotations.TextConfig;
import cn.uc.gamesdk.lib.uiconfig.annotations.ViewConfig;
import cn.uc.gamesdk.lib.uiconfig.model.ConfigData;
import cn.uc.gamesdk.login.res.StringResolver;
import cn.uc.gamesdk.stat.loginmodel.LoginPointModel;
import cn.uc.gamesdk.login.state.LoginState;
import cn.uc.gamesdk.login.view.drawable.RoundDrawableFactory;
import cn.uc.gamesdk.login.view.switcher.LoginTypeSwitcher;
import cn.uc.gamesdk.util.layout.LayoutUtils;
import cn.uc.gamesdk.util.text.SpanBuilder;

@ViewConfig
public class PhoneLoginView extends BaseLoginView {
    /**
     * Switcher built in createBottomArrows and registered in attach; its width wraps content and
     * its height is 27.
     */
    @ViewConfig(
            name="thirdParty",
            width=LayoutParams.WRAP_CONTENT,
            height=27,
            leftMargin=5
    )
    protected LoginTypeSwitcher thirdPartyView;
    
    /**
     * Phone field: the label, right label and checkbox are hidden, input uses the phone keypad,
     * and clicks on its right button send command 96.
     */
    @InputWidgetConfig(
            name="accountInput",
            rightLabelTextViewConfig=@TextConfig(visible=false),
            labelTextViewConfig=@TextConfig(visible=false),
            rightButtonConfig=@ButtonConfig(
                    bgNormalPath="input_icon_Arrow.9.png"
            ),
            inputEditTextConfig=@EditTextConfig(
                    inputType=InputType.TYPE_CLASS_PHONE,
                    hint="tel_num"
            ),
            checkBoxConfig=@CheckBoxConfig(visible=false)
            
    )
    private ConfigOverride accountInputConfig;

    /**
     * Code field: numeric input, plus a right button with text key get_dync_code whose clicks
     * commit inputs and send command 93. onViewConfigured replaces that button's roundShape
     * background.
     */
    @InputWidgetConfig(
            name="passwordInput",
            rightLabelTextViewConfig=@TextConfig(visible=false),
            labelTextViewConfig=@TextConfig(visible=false),
            inputEditTextConfig=@EditTextConfig(
                    inputType=InputType.TYPE_CLASS_NUMBER,
                    hint="sms_code"
            ),
            checkBoxConfig=@CheckBoxConfig(visible=false),
            rightButtonConfig=@ButtonConfig(
                    width=80,
                    text="get_dync_code",
                    textColor="#ff8300",
                    bgNormalPath = "roundShape",
                    bgFocusPath = "roundShape"
            )
    )
    private ConfigOverride passwordInputConfig;

    /**
     * Two keys joined by '+', split and styled in handleViewEvent.
     */
    @TextConfig(
        name="title",
        text="phone_title+phone_title_tips"
    )
    private ConfigOverride titleConfig;
    
    @ButtonConfig(name="mainActionBtn",
            text="enter_game"
            )
    private ConfigOverride mainActionConfig;
    
    public PhoneLoginView(Context context, CommandHandler presenter) {
        super(context, presenter);
        // Runs after super because it dereferences accountInput.editText and
        // passwordInput.editText, which must exist by then.
        bindInputListeners();
    }

    private void bindInputListeners(){
        // A fresh DEL key-down (not a repeat) on the phone field clears the code field. Returning
        // false lets the phone field still delete its character.
        accountInput.editText.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN
                        && event.getRepeatCount() == 0
                        && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                    passwordInput.editText.setText("");
                }

                return false;
            }
        });
        passwordInput.editText.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //点键盘回车的时候触发主按钮点击
                if (event.getAction() == KeyEvent.ACTION_DOWN
                        && event.getRepeatCount() == 0
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                   // The click runs onClick's main branch, which commits inputs and sends command
                   // 25. Returning false lets the key go on to the field.
                   mainActionButton.performClick();
                }

                return false;
            }
        });
        passwordInput.editText.setOnClickListener(this);
        // A touch on the code field clears it, sets passwordTouched and routes to onClick once.
        // That sends a DEL key-down and event 98. A focused field clicks itself on release, so
        // only an unfocused one, which takes focus instead, is clicked here.
        passwordInput.editText.setOnTouchListener(new View.OnTouchListener(){

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    passwordInput.editText.setText("");
                    getController().passwordTouched.setValue(true);
                    if (!v.isFocused()) {
                        v.performClick();
                    }
                }
                return false;
            }
        });
    }
    
    @Override
    public void attach() {
        super.attach();
        // super.attach runs before the switcher registers with the controller; detach reverses
        // this order.
        thirdPartyView.registerTypeViews(getController());
    }

    @Override
    protected void buildActionButtons(Context context) {
        // Only mainActionButton is created here; secondaryActionButton is left to subclasses such
        // as PhoneLoginExtraView.
        actionLayout = new LinearLayout(context);
        contentLayout.addView(actionLayout);
        mainActionButton = new Button(context);
        actionLayout.addView(mainActionButton);
    }
    
    @Override
    public void onViewConfigured(View v, ConfigData config) {
        super.onViewConfigured(v, config);
        // After super applies the config, the get-code button's background is replaced with an
        // orange round drawable. This step is skipped while passwordInput is null.
        if(passwordInput != null && v == passwordInput.rightButton){
            Drawable drawable = ((RoundDrawableFactory) RoundDrawableFactory.getInstance())
                    .createStyledDrawable(RoundDrawableFactory.DrawableStyle.ORANGE);
            LayoutUtils.setBackground(passwordInput.rightButton, drawable);
        }
    }
    
    @Override
    public boolean handleCommand(int command, CommandParams param) {
        // The result type comes from key 5013, or -1 when absent. Type 0 reports pointConfirm, 301
        // pointSuccess, 302 pointRetry and 303 pointFailure; any other type reports nothing. The
        // command goes on to super in every case, after the report.
        int type = param.get(5013, -1);

        int pointId = -1;
        LoginPointModel points = getCommandIds();

        switch (type){
            case 0:
                pointId = points.pointConfirm;
                break;
            case 301:
                pointId = points.pointSuccess;
                break;
            case 302:
                pointId = points.pointRetry;
                break;
            case 303:
                pointId = points.pointFailure;
                break;
        }

        if(pointId != -1){
            StatsReporter.report(pointId);
        }

        return super.handleCommand(command, param);
    }

    @Override
    protected boolean handleViewEvent(View v, String text){
        boolean handled = false;
        if(v == titleView){
            // Example: phone_title+phone_title_tips resolves both keys and renders them on one
            // line after a "| " prefix, the first in #fcfcfc at 16sp and the second in #939393 at
            // 12sp. Text that does not split into exactly two parts, and any other view, falls
            // through to super.
            String[] split = text.split("\\+");
            if(split.length == 2){
                String top = StringResolver.getInstance().getString(split[0]);
                String bottom = StringResolver.getInstance().getString(split[1]);
                
                SpannableString titleText = SpanBuilder
                         .of("| ")
                         .append(top)
                         .color(Color.parseColor("#fcfcfc"))
                         .textSize(16)
                        .append(bottom)
                        .color(Color.parseColor("#939393"))
                        .textSize(12)
                        .build();
                titleView.setText(titleText);
                handled = true;
            }
        }
        
        if(!handled)
            handled = super.handleViewEvent(v, text);
        return handled;
    }

    @Override
    public void detach() {
        super.detach();
        thirdPartyView.unregisterTypeViews(getController());
    }

    @Override
    protected void commitInputs() {
        // Copies the phone and code text into the controller, using an empty string for a missing
        // input or edit text, so every commit overwrites the previous values.
        LoginState controller = getController();

        String account = "";
        String password = "";
        if(accountInput != null){
            if(accountInput.editText != null)
                account = accountInput.editText.getText().toString();
        }
        if(passwordInput != null){
            if(passwordInput.editText != null)
                password = passwordInput.editText.getText().toString();
        }

        controller.account.setValue(account);
        controller.password.setValue(password);
    }

    @Override
    protected void createBottomArrows(Context context) {
        // Replaces the bottom arrows with a FrameLayout holding a left-aligned LoginTypeSwitcher,
        // which gets this view as its second argument and has switching turned on.
        bottomLayout = new FrameLayout(context);
        contentLayout.addView(bottomLayout);
        
        thirdPartyView = new LoginTypeSwitcher(
                context,
                this,
                3);
        thirdPartyView.setSwitchEnabled(true);
        
        FrameLayout.LayoutParams params = LayoutUtils.createFrameParams();
        params.gravity = Gravity.LEFT;
        thirdPartyView.setLayoutParams(params);
        bottomLayout.addView(thirdPartyView);
    }

    @Override
    public void onClick(View v) {
    	// Here pointId 0 means no report, unlike the -1 used in OneKeyLoginView; command -1 means
    	// nothing is sent.
    	int pointId = 0;
        int command = -1;
        CommandParams param = CommandParams.obtain();
        LoginPointModel points = getCommandIds();

        if(v == mainActionButton){
            // Inputs are committed before the command so the controller holds the current phone
            // number and code. Command 25 also carries 3 under key 5013.
            commitInputs();
            command = 25;
            param.put(5013, 3);
        }else if(v == passwordInput.rightButton){
            command = 93;
            commitInputs();
        }else if(v == accountInput.rightButton){
            command = 96;
        }else if(v == secondaryActionButton){
            command = 97;
            pointId = points.pointSwitch;
        }else if(v == passwordInput.editText){
            // A DEL key-down stamped with the current uptime is dispatched to the code field
            // before command 98 is sent.
            v.dispatchKeyEvent(new KeyEvent(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0));
            command = 98;
        }

        if(command != -1){
            listener.handleCommand(command, param);
        }

        // Recycled after handleCommand. The listener must not keep the bundle.
        param.recycle();

        // Only the secondary button sets a point here, so only its clicks are reported from
        // onClick.
        if(pointId != 0){
            StatsReporter.report(pointId);
        }
    }
}
