package app.screens.extra;

import i.e.h_2;

import app.strings.Messages;
import app.util.Platform;
import app.util.Prefs;
import game.dialog.ChoiceDialog;

/**
 * 评分弹窗
 * <p>
 * 通过 {@link ChoiceDialog} 组件构造评分提示，确认后调用 {@code h_2.b.n()}。
 * </p>
 * 弹窗关闭时会写入 {@code Prefs.putBoolean("isRate", false)}, 从此不再提示；
 * {@link #checkRatePrompt()} 每次调用计数，达到 {@link #rateThreshold} 时展示。
 */
public class RatePopup extends ChoiceDialog {

    /**
     * Kept only in memory, so the count starts over on each launch.
     */
    public static int rateCount;

    // 配置项 num_Rate，默认 5
    public static int rateThreshold = h_2.b.o("num_Rate", 5);

    public RatePopup(){
        super(Messages.rate.toString(),
            Messages.ratingHelp.toString(),
            Messages.ignore.toString(),
            Messages.rate.toString(),
            null,
            () -> h_2.b.n());
    }

    public static void checkRatePrompt() {
        if (Platform.isWebGL()) return;

        if (!Prefs.getBoolean("isRate", true)) return;

        // Once the threshold is reached, every later call shows the popup again until hide()
        // stores isRate = false.
        rateCount++;
        if (rateCount >= rateThreshold) {
            new RatePopup().reportEvent("Rate");
        }
    }

    @Override
    public void hide() {
        // 标记为已提示过，后续不再触发
        Prefs.putBoolean("isRate", false);
        super.hide();
    }
}
