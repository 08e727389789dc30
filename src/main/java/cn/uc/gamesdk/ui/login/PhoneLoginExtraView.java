/*
 * Adds a second action button to the phone login view, left of the main button, and labels it from
 * a two-part text.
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
public class PhoneLoginExtraView extends PhoneLoginView {
    /**
     * The two '+'-joined keys form the label that handleViewEvent passes to setSplitButtonText.
     */
    @ButtonConfig(
            name="secondaryActionBtn",
            text="onekey_login+phone_quick_login_hint",
            padding=0
    )
    private ConfigOverride secondaryActionConfig;
    
    public PhoneLoginExtraView(Context context, CommandHandler presenter) {
        super(context, presenter);
    }

    @Override
    protected void buildActionButtons(Context context) {
        // Replaces PhoneLoginView's single-button row with a horizontal row holding
        // secondaryActionButton, then mainActionButton. When the secondary button is clicked,
        // PhoneLoginView.onClick sends command 97 and reports pointSwitch.
        actionLayout = new LinearLayout(context);
        actionLayout.setOrientation(LinearLayout.HORIZONTAL);
        contentLayout.addView(actionLayout);
        secondaryActionButton = new Button(context);
        actionLayout.addView(secondaryActionButton);
        mainActionButton = new Button(context);
        actionLayout.addView(mainActionButton);
    }

    @Override
    protected boolean handleViewEvent(View v, String text){
        // PhoneLoginView handles the title first; then the secondary button's label is set and the
        // event counts as handled.
        boolean handled = super.handleViewEvent(v, text);
        if(v == secondaryActionButton){
            setSplitButtonText(text);
            handled = true;
        }
        return handled;
    }
}
