/*
 * Lays out a popup: a background image centered on screen and raised by dialogOffsetY, a close
 * button pinned inside its top-right corner, and a message label hung from its top edge. All
 * constructors funnel into initDialog, which must build the background first because the button
 * and label positions are read from it. Pressing the close button hides the dialog and then runs
 * the optional confirm action.
 */
package game.dialog;

import com.badlogic.gdx.utils.Align;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.ui.ActorBuilder;
import app.util.ActionUtils;
import app.util.ActorUtils;
import app.util.BaseDialog;
import app.util.Fonts;
import app.util.WidgetFactory;
import app.game.Textures;

public class MessageDialog extends BaseDialog {

	public Image background, confirmButton;
	public Label messageLabel;
	
	/**
	 * Static and mutable, so changing it shifts every dialog built afterwards.
	 */
	public static float dialogOffsetY = 30f;

	public static float defaultScale = 10;
	
	public MessageDialog(String texture, String message, float scale){
		this(texture, message, scale, null);
	}
	
	public MessageDialog(String message, Runnable confirm){
		this(Textures.popup, message, defaultScale, confirm);
	}
	
	public MessageDialog(String texture, String message){
		this(texture, message, defaultScale);
	}
	
	public MessageDialog(boolean fade, String texture, String message, float scale){
		this(fade, texture, message, scale, null);
	}
	public MessageDialog(boolean fade, String texture, String message){
		this(fade, texture, message, defaultScale);
	}
	
	public MessageDialog(String texture, String message, float scale, Runnable confirm){
		super();
		initDialog(texture, message, scale, confirm);
	}
	
	/**
	 * Constructors with a leading boolean pass Textures.bgMenu to the base dialog instead of
	 * calling its no-argument constructor.
	 */
	public MessageDialog(boolean fade, String texture, String message, float scale, Runnable confirm){
		super(Textures.bgMenu);
		initDialog(texture, message, scale, confirm);
	}
	
	private void onConfirm(Runnable confirm){
		hide();
		ActorUtils.runIfPresent(confirm);
	}
	
	public final void initDialog(String texture, String message, float scale, Runnable onClose){
		
		background = WidgetFactory.createIcon(texture, 
				BaseDialog.screenWidth / 2,
				(BaseDialog.screenHeight / 2) + dialogOffsetY,
				Align.center,
				content);
		
		confirmButton = WidgetFactory.createIcon(Textures.btX,
				background.getX(Align.right)-5,
				background.getY(Align.top)-5,
				Align.topRight,
				content);
		ActionUtils.addFullPressAction(confirmButton, () -> onConfirm(onClose));

		// The scale argument is used as the label's vertical offset from the background's top, not
		// as a size factor; defaultScale gives 10.
		messageLabel = ActorBuilder.buildLabel(message, Fonts.cardNumberFont)
				.setSpacing(1.3F).setSizeXY(background.getWidth() - 160, 120)
				.alignToPoint(background, Align.top, Align.top)
				.positionY(scale).addTo(content).unwrap();
	}
}
