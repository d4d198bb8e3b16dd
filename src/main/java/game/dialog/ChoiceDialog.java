/*
 * Builds a message dialog with a wrapped info label and one or two choice buttons along the bottom
 * edge of the popup background. Each button hides the dialog and then runs its own action, while
 * the inherited close button runs the close action given to the constructor.
 */
package game.dialog;

import com.badlogic.gdx.utils.Align;

import com.badlogic.gdx.scenes.scene2d.Actor;

import app.ui.ActorBuilder;
import app.util.ActorUtils;
import app.util.BaseDialog;
import app.util.WidgetFactory;
import app.game.Textures;

public class ChoiceDialog extends MessageDialog {
	
	public ChoiceDialog(String text, String info, String left, String right, Runnable leftRun, Runnable rightRun){
		// The two-button form reuses the left action as the close action, so dismissing with the
		// close button behaves like picking left.
		this(text, info, left, right, leftRun, rightRun, leftRun);
	}
	
	public ChoiceDialog(String text, String info, String left, String right, Runnable leftRun, Runnable rightRun, Runnable close){
		this(text, info, close);
	
		addChoiceButton(left, Textures.btRed, -130, leftRun);

		addChoiceButton(right, Textures.btGreen, 130, rightRun);
	}

	public ChoiceDialog(String text, String info, String buttonInfo, Runnable choice){
		this(text, info, choice);
		
		addChoiceButton(buttonInfo, Textures.btGreen, 0, choice);
	}

	public ChoiceDialog(String text, String info, Runnable scale) {
		// text becomes the parent's message on the popup texture and the Runnable becomes its
		// close-button action; info is laid out 27 units lower.
		super(text, scale);

		ActorBuilder.label(info).setWrap(true).setScaledWidth(1.1f)
				.setSizeXY(background.getWidth() - 70, 200).alignTo(background)
				.positionY(-27).addTo(content);
	}

	private void closeAndRun(Runnable run){
		hide();
		ActorUtils.runIfPresent(run);
	}
	
	public final Actor addChoiceButton(String desc, 
			String texturePath, float x, Runnable run){
		
		// x is an offset from screen center, so the constructors place buttons at -130 and +130,
		// or at center for the single-button form.
		Actor b = WidgetFactory.createTimedPanel(desc, 
				texturePath, 
				(BaseDialog.screenWidth / 2) + x,
				background.getY(Align.bottom) + 25, Align.bottom, 1.3f, 1.2f, content,
				() -> {
					closeAndRun(run);
				});
		return b;
	}
}
