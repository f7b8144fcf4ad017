/*
 * Moves the cursor and playback to the next or previous marker, measured from the sample now
 * playing. The player position is taken modulo the total length. The markers are then searched,
 * and the display cursor and player are both set to the chosen sample.
 */
package net.brirodor.plugins.filehandler.audioviewer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import net.brirodor.sound.AudioPlayer;
import net.brirodor.sound.AudioPosition;
import net.brirodor.sound.gui.AudioPlayerPanel;
import net.brirodor.sound.gui.AudioSampleDisplayPanel;

public final class JumpToMarkerAction extends AbstractAction {
	private static final long serialVersionUID = -1196487767335332018L;

	private final AudioSampleDisplayPanel mDisplayPanel;
	private final AudioPlayerPanel mPlayerPanel;
	
	private final boolean mbForward;

	public JumpToMarkerAction(
			final AudioSampleDisplayPanel displayPanel, 
			final AudioPlayerPanel playerPanel,
			final boolean bForward) {
		mDisplayPanel = displayPanel;
		mPlayerPanel = playerPanel;
		mbForward = bForward;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		if (mDisplayPanel == null || mPlayerPanel == null) {
			return;
		}
		final AudioPlayer player = mPlayerPanel.getPlayer();
		final int total = player.getTotalDuration().getSample();
		final int orig = player.getCurrentlyPlayingSample();
		// The check for zero avoids a division by zero; for example, orig 1500 with total 1000
		// gives cur 500.
		final int cur = total == 0 ? orig : orig % total;
		
		int target;
		// With no suitable marker, forward goes to the last sample and backward goes to sample 0.
		if (mbForward) {
			target = total - 1;
		} else {
			target = 0;
		}
		// The early breaks treat the markers as sorted ascending. With markers 100, 400, 900 and
		// cur 500, forward picks 900 and backward picks 400.
		for (final AudioPosition pos : mDisplayPanel.getMarkers()) {
			final int val = pos.getSample();
			if (mbForward) {
				if (val > cur) {
					target = val;
					break;
				}
			} else {
				if (val >= cur) {
					break;
				} else {
					target = val;
				}
			}
		}
		
		// When total is 0 and no marker lies ahead, forward gives target -1, and nothing is moved.
		if (target >= 0) {
			mDisplayPanel.setCursorPosInSamples(target, true);
			mPlayerPanel.seekToSampleIndex(target);
		}
	}
}
