/*
 * Builds a one-tap login screen with a single large main button and no input fields, and turns its
 * clicks into commands and stat reports. buildActionButtons puts only mainActionButton in
 * actionLayout2, and createInputWidgets creates nothing, matching the account and password configs
 * marked invisible. handleViewEvent renders the main button's '+'-joined text as a two-line label,
 * and onViewConfigured sizes its icon. onClick sends command 97, 34 or 95 through listener and
 * reports the matching point from getCommandIds.
 */
package cn.uc.gamesdk.ui.login;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.uc.gamesdk.lib.collection.CommandParams;
import cn.uc.gamesdk.lib.command.CommandHandler;
import cn.uc.gamesdk.lib.stat.StatsReporter;
import cn.uc.gamesdk.lib.uiconfig.ConfigOverride;
import cn.uc.gamesdk.lib.uiconfig.annotations.ButtonConfig;
import cn.uc.gamesdk.lib.uiconfig.annotations.InputWidgetConfig;
import cn.uc.gamesdk.lib.uiconfig.annotations.TextConfig;
import cn.uc.gamesdk.lib.uiconfig.annotations.ViewConfig;
import cn.uc.gamesdk.lib.uiconfig.model.ConfigData;
import cn.uc.gamesdk.login.res.StringResolver;
import cn.uc.gamesdk.stat.loginmodel.LoginPointModel;
import cn.uc.gamesdk.util.display.DensityUtils;
import cn.uc.gamesdk.util.layout.LayoutUtils;
import cn.uc.gamesdk.util.text.SpanBuilder;

@ViewConfig
public class OneKeyLoginView extends BaseLoginView {
    
    /**
     * The text holds two string keys joined by '+'; handleViewEvent splits it and resolves each
     * key.
     */
    @ButtonConfig(
            name="mainActionBtn",
            text="phone_quick_login+phone_quick_login_hint",
            bgNormalPath="input_bg.9.png",
            bgFocusPath="input_bg.9.png",
            icon="icon_enter.png",
            iconDirection=0,
            iconPadding=30,
            gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL,
            topMargin=0
    )
    private ConfigOverride mainActionConfig;
    
    /**
     * Layout built by buildActionButtons under the config name actionLayout, 60 high, holding only
     * mainActionButton.
     */
    @ViewConfig(
        name="actionLayout",
        height=60,
        topMargin=0
    )
    protected LinearLayout actionLayout2;
    
    @TextConfig(
            name="leftBottomArrow",
            text="old_account",
            bgNormalPath="",
            bgFocusPath="",
            icon="",
            rightPadding=0,
            leftPadding=0
    )
    private ConfigOverride oldAccountConfig;

    @TextConfig(
            name="rightBottomArrow",
            text="login_license",
            bgNormalPath="",
            bgFocusPath="",
            icon="",
            rightPadding=0,
            leftPadding=0
    )
    private ConfigOverride licenseConfig;
    
    @TextConfig(
            name="title",
            text="onekey_login"
    )
    private ConfigOverride titleConfig;
    
    @ViewConfig(
            name="contentLayout",
            topMargin=0
    )
    private ConfigOverride contentConfig;
    
    @InputWidgetConfig(
            name="accountInput",
            visible=false
    )
    private ConfigOverride accountInputConfig;
    
    @InputWidgetConfig(
            name="passwordInput",
            visible=false
    )
    private ConfigOverride passwordInputConfig;
    
    @ViewConfig(	
    		name="bottomConfig",
    		topMargin=0,
    		bottomMargin=0
    )
    private ConfigOverride bottomConfig;


    public OneKeyLoginView(Context context, CommandHandler presenter) {
        super(context, presenter);
    }

    @Override
    protected void buildActionButtons(Context context) {
        actionLayout2 = new LinearLayout(context);
        contentLayout.addView(actionLayout2);
        mainActionButton = new Button(context);
        actionLayout2.addView(mainActionButton);
    }

    @Override
    protected void createInputWidgets(Context context) {
    }
    
    
    @Override
    public void onViewConfigured(View v, ConfigData config) {
        super.onViewConfigured(v, config);
        // After super applies the config, the main button's compound drawable is resized to 40 by
        // 40 dp.
        if(v == mainActionButton){
            LayoutUtils.setCompoundDrawableSize((TextView) v, DensityUtils.dipToPx(40), DensityUtils.dipToPx(40));
        }
    }

    @Override
    protected boolean handleViewEvent(View v, String text){
        // The result from super is ignored, and this method always returns true.
        super.handleViewEvent(v, text);
        if(v == mainActionButton){
            // The '+' is escaped because split takes a regex. With
            // phone_quick_login+phone_quick_login_hint, the two keys resolve to a 16sp #333333 top
            // line and a 12sp #999999 second line. Text that does not split into exactly two parts
            // leaves the button as super left it.
            String[] split = text.split("\\+");
            if(split.length == 2){
                String top = StringResolver.getInstance().getString(split[0]);
                String bottom = StringResolver.getInstance().getString(split[1]);
                
                SpannableString btnText = SpanBuilder.of(top)
                        .color(Color.parseColor("#333333"))
                        .textSize(16)
                        .appendLine(bottom)
                        .color(Color.parseColor("#999999"))
                        .textSize(12)
                        .build();
                
                mainActionButton.setText(btnText);
            }
        }
        return true;
    }
    
    @Override
    public void onClick(View v) {
        // -1 means no command and no stat point. The main button sends 97 and reports pointSwitch,
        // the left arrow sends 34 and reports pointNewAccount, and the right arrow sends 95 with
        // no report. Other views send nothing, but the params are still recycled.
        int command = -1;
        int pointId = -1;
        CommandParams param = CommandParams.obtain();
        LoginPointModel points = getCommandIds();

        if(v == mainActionButton){
            command = 97;
            pointId = points.pointSwitch;
        }else if(v == leftBottomArrow){
            command = 34;
            pointId = points.pointNewAccount;
        }else if(v == rightBottomArrow){
            command = 95;
        }
        if(command != -1){
            listener.handleCommand(command, param);
        }

        // The bundle is recycled right after handleCommand, so the listener must not keep a
        // reference to it.
        param.recycle();

        // Reported only after the command has been handled and the params recycled.
        if(pointId != -1){
            StatsReporter.report(pointId);
        }
    }
}
