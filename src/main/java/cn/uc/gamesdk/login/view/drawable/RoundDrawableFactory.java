/*
 * Builds rounded-rectangle drawables, and two-layer versions of them, on top of the base
 * DrawableFactory lookup. createStyledDrawable picks fill, border and hover colours for a style.
 * createStateDrawable then builds two rounded shapes that differ only in border colour and merges
 * them with DrawableUtils.combine. The key "roundShape" (any case) is built in code rather than
 * loaded from conf/. One shared factory is held statically and can be replaced at runtime.
 */
package cn.uc.gamesdk.login.view.drawable;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import cn.uc.gamesdk.util.log.Logger;
import cn.uc.gamesdk.util.display.DensityUtils;
import cn.uc.gamesdk.base.util.DrawableUtils;
import cn.uc.gamesdk.base.shape.RoundShapeDrawable;
import cn.uc.gamesdk.base.ui.DrawableFactory;
import cn.uc.gamesdk.core.widget.drawable.DrawableLoader;

/**
 * SDK统一的Drawable工厂，根据配置创建合适的Drawable对象
 * 
 */
public class RoundDrawableFactory extends DrawableFactory {
	private static final int strokeWidth = 1;
	private static final int colorTranslucentWhite = Color.parseColor("#88ffffff");
	private static final int colorGray = Color.parseColor("#ff888888");
	private static final int colorOrange = Color.parseColor("#ff8300");
	private static final int colorTranslucentOrange = Color.parseColor("#88ff8300");

	/**
	 * Created when the class loads, so getInstance returns a factory before any setInstance call;
	 * callers that cache it, as LoginTypeSwitcher does, keep the old one after a swap.
	 */
	private static DrawableFactory instance = new RoundDrawableFactory();

	private RoundDrawableFactory() {
	}

	public static DrawableFactory getInstance() {
		return instance;
	}

	/**
	 * 设置Drawable工厂，该调用不是线程安全的
	 * 
	 * @param instance
	 */
	public static void setInstance(DrawableFactory instance) {
		RoundDrawableFactory.instance = instance;
	}

	/**
	 * 创建一个圆角的Drawable图形
	 * 
	 * @param bgColor
	 *            背景颜色
	 * @param strokeColor
	 *            描边颜色
	 * @param strokeWidth
	 *            描边宽度
	 */
	@Override
	public Drawable createRoundDrawable(int bgColor, int strokeColor, int strokeWidth) {
		RoundShapeDrawable drawable = new RoundShapeDrawable();
		drawable.setFillColor(bgColor);
		drawable.setStrokeColor(strokeColor);
		drawable.setStrokeWidth(strokeWidth);
		return drawable;
	}

	/**
	 * 
	 * 创建一个横线滑过效果的Drawable
	 * 
	 * @param bgColor
	 *            背景颜色
	 * @param strokeWidth
	 *            描边宽度
	 * @param strokeColor
	 *            描边颜色
	 * @param slideColor
	 *            滑过样式颜色
	 */
	public Drawable createStateDrawable(int bgColor, int strokeWidth, int strokeColor, int slideColor) {
		// Both layers share fill and width and differ only in border colour; e.g. ORANGE gives an
		// orange fill with a translucent-white border in one layer and a translucent-orange border
		// in the other.
		Drawable normalDrawable = createRoundDrawable(bgColor, strokeColor, strokeWidth);
		Drawable focusDrawable = createRoundDrawable(bgColor, slideColor, strokeWidth);
		return DrawableUtils.combine(normalDrawable, focusDrawable);
	}

	/**
	 * 根据滑过样式创建相应的Drawable
	 * 如果扩展此Factory，可重写此方法由DrawableStyle得到相应的Drawable
	 * @param style
	 */
	public Drawable createStyledDrawable(DrawableStyle style) {
		int bgColor = colorTranslucentWhite;
		int strokeColor = colorTranslucentWhite;
		int slideColor = colorGray;
		// A null style throws NullPointerException here; the default branch keeps the WHITE
		// colours set above.
		switch (style) {
		case WHITE:
			bgColor = colorTranslucentWhite;
			strokeColor = colorTranslucentWhite;
			slideColor = colorGray;
			break;
		case ORANGE:
			bgColor = colorOrange;
			strokeColor = colorTranslucentWhite;
			slideColor = colorTranslucentOrange;
			break;
		default:
			break;
		}

		// Math.max keeps the border at least 1 px even if the 1 dp conversion yields 0.
		int strokeWidth = Math.max(1, DensityUtils.dipToPx(1));
		return createStateDrawable(bgColor, strokeWidth, strokeColor, slideColor);
	}

	public enum DrawableStyle {
		/**
		 * 白色底、灰色滑过效果
		 */
		WHITE,
		/**
		 * 橙色底、橙色滑过效果
		 */
		ORANGE;
		/**
		 * Enum.valueOf is exact and case-sensitive: "white" throws IllegalArgumentException and
		 * null throws NullPointerException.
		 */
		public static DrawableStyle fromName(String name) {
			return DrawableStyle.valueOf(DrawableStyle.class,name);
		}
	}
	
    /**
     * 扩展原样式功能（圆角背景）
     */
    @Override
    public Drawable createDrawable(String key, boolean pressed) {
    	Drawable drawable = null;
        // key must not be null. The pressed shape uses colour 0, a fully transparent border, so
        // only the unpressed shape shows the gray outline.
        if (key.equalsIgnoreCase("roundShape")) {
        	int strokeWidth = Math.max(1, DensityUtils.dipToPx(1));
        	if(pressed){
        		drawable = createRoundDrawable(colorTranslucentWhite,0,strokeWidth);
        	}else{
        		drawable = createRoundDrawable(colorTranslucentWhite, colorGray, strokeWidth);
        	}
        } else {
            try {
                // Other keys are loaded under conf/; a failure is logged and null is returned
                // instead of throwing.
                drawable = DrawableLoader.getDrawable("conf/" + key);
            } catch (Exception e) {
            	Logger.logError(e);
            }
        }
        return drawable;
    }
    
    @Override
    public Drawable getDrawable(String... keys) {
    	Drawable drawable = super.getDrawable(keys);
    	if("roundShape".equalsIgnoreCase(keys[0])){
    		// keys needs at least one element. Null entries are not counted, so
    		// getDrawable("roundShape", null) acts like the single-key form: nonNullLength is 1
    		// and the super result is combined with an unpressed round shape. With two non-null
    		// keys the super result is returned unchanged.
    		int nonNullLength = 0;
    		for(int i=0; i<keys.length; i++){
    			if(keys[i] != null){
    				nonNullLength += 1;
    			}
    		}
    		//如果只传了一个参数，说明是重写了roundShape
    		if(nonNullLength == 1){
    			//底层是原生的选择器
    			Drawable selectorDrawable = drawable;
    			//滑过是扩展的圆角按钮
    			Drawable roundShape = createDrawable(keys[0], false);
    			drawable = DrawableUtils.combine(selectorDrawable, roundShape);
    		}
    	}
    	return drawable;
    }
}
