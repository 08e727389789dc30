/*
 * Gives the quick-register view a second action button beside the main one and sets that button's
 * label from a two-part text.
 */
package cn.uc.gamesdk.ui.login;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.uc.gamesdk.lib.command.CommandHandler;
import cn.uc.gamesdk.lib.uiconfig.ConfigOverride;
import cn.uc.gamesdk.lib.uiconfig.annotations.ButtonConfig;
import cn.uc.gamesdk.lib.uiconfig.annotations.ViewConfig;

@ViewConfig
public class ActionLoginView extends QuickRegisterView {
    /**
     * The text is two string keys joined by '+', the form that handleViewEvent hands to
     * setSplitButtonText for secondaryActionButton.
     */
    @ButtonConfig(
            name="secondaryActionBtn",
            text="onekey_login+phone_quick_login_hint",
            padding=0
    )
    private ConfigOverride secondaryActionConfig;
    
    public ActionLoginView(Context context, CommandHandler presenter) {
        super(context, presenter);
    }

    @Override
    protected void buildActionButtons(Context context) {
        // Both buttons share one horizontal row added to contentLayout. secondaryActionButton is
        // added first, so it sits left of mainActionButton.
        actionLayout = new LinearLayout(context);
        actionLayout.setOrientation(LinearLayout.HORIZONTAL);
        contentLayout.addView(actionLayout);
        secondaryActionButton =  new Button(context);
        actionLayout.addView(secondaryActionButton);
        mainActionButton = new Button(context);
        actionLayout.addView(mainActionButton);
    }
    
    @Override
    protected boolean handleViewEvent(View v, String text){
        // Super runs first; for the secondary button the result is then forced to true.
        boolean handled = super.handleViewEvent(v, text);
        if(v == secondaryActionButton){
            setSplitButtonText(text);
            handled = true;
        }
        return handled;
    }
}
