/*
 * A row of play, stop and repeat buttons that reports presses to an IPlayerListener. The play
 * button doubles as the pause button: its action command switches between PLAY and PAUSE, and its
 * icon and tooltip change to match. The _PAUSED flag tracks which pause state the button shows.
 * The repeat toggle writes its state straight into the shared Constant.REPEAT_PLAYBACK flag.
 * stop() returns the play button to its initial state and is used both on a stop press and from
 * outside.
 */
package as.clynx.gui.control;

import as.clynx.gui.GUIConst;
import as.clynx.util.Constant;
import as.clynx.util.Labeling;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

/**
 * This Panel contains a player GUI with play/stop/pause/repeat buttons.
 */
public class PlayerGUI extends JPanel implements ActionListener{

	private static final long serialVersionUID = -8L;
	
	private static final String PLAY = "play";
	private static final String STOP = "stop";
	private static final String PAUSE = "pause";
	private static final String REPEAT = "repeat";
	
	/**
	 * Every button is sized to 23 by 23.
	 */
	private Dimension size = new Dimension(23, 23);
	
	private IPlayerListener listener;
	private JButton buttonPlay;
	private JButton buttonStop;
	/**
	 * True after an odd number of pause presses since the last play press.
	 */
	private boolean _PAUSED = false;
	private AbstractButton buttonRepeat;
	
	public PlayerGUI(IPlayerListener listener){
		super(new GridBagLayout());
		this.listener = listener;
		initGUI();
	}
	
	private void initGUI(){
		GridBagConstraints c = new GridBagConstraints();
		
		buttonPlay = new JButton();
		buttonPlay.setActionCommand(PLAY);
		buttonPlay.setIcon(new ImageIcon(
				getClass().getClassLoader().getResource("as/clynx/util/ico/media-playback-start.png")));
		buttonPlay.setToolTipText(Labeling.get("tip.player.t1"));
		buttonPlay.addActionListener(this);
		
		GUIConst.setSize(buttonPlay, size);
		add(buttonPlay, c);
		
		// Set after the play button is added, so only the stop and repeat buttons get the 10-pixel
		// left gap.
		c.insets = new Insets(0, 10, 0, 0);
		
		buttonStop = new JButton();
		buttonStop.setActionCommand(STOP);
		buttonStop.setIcon(new ImageIcon(
				getClass().getClassLoader().getResource("as/clynx/util/ico/media-playback-stop.png")));
		buttonStop.setToolTipText(Labeling.get("tip.player.t2"));
		buttonStop.addActionListener(this);
		
		GUIConst.setSize(buttonStop, size);
		add(buttonStop, c);
		
		buttonRepeat = new JToggleButton();
		buttonRepeat.setActionCommand(REPEAT);
		buttonRepeat.setIcon(new ImageIcon(
				getClass().getClassLoader().getResource("as/clynx/util/ico/media-playback-repeat.png")));
		buttonRepeat.setToolTipText(Labeling.get("tip.player.t3"));
		buttonRepeat.addActionListener(this);
		
		// The toggle starts in the state of the shared repeat flag.
		buttonRepeat.setSelected(Constant.REPEAT_PLAYBACK);
		
		GUIConst.setSize(buttonRepeat, size);
		add(buttonRepeat, c);
		buttonStop.setFocusPainted(true);
	}
	

	public void actionPerformed(ActionEvent e) {
		// The listener is called before the button changes; afterwards the command becomes PAUSE,
		// so the next click on the same button takes the pause branch.
		if(e.getActionCommand().equals(PLAY)){
			listener.playPressed();
			
			// Each play press resets the pause state, so the next pause press always shows the
			// start icon first.
			_PAUSED = false;
			buttonPlay.setIcon(new ImageIcon(
					getClass().getClassLoader().getResource("as/clynx/util/ico/media-playback-pause.png")));
			buttonPlay.setActionCommand(PAUSE);
			buttonStop.requestFocusInWindow();
		} else if(e.getActionCommand().equals(STOP)){
			listener.stopPressed();
			stop();
		} else if(e.getActionCommand().equals(PAUSE)){
			listener.pausePressed();
			// Example: the first pause press with _PAUSED false shows the start icon and play
			// tooltip and sets _PAUSED true; the second shows the pause icon, sets tooltip t4 and
			// sets it back to false.
			if(!_PAUSED){
				buttonPlay.setIcon(new ImageIcon(
						getClass().getClassLoader().getResource("as/clynx/util/ico/media-playback-start.png")));
				buttonPlay.setToolTipText(Labeling.get("tip.player.t1"));
			} else {
				buttonPlay.setIcon(new ImageIcon(
						getClass().getClassLoader().getResource("as/clynx/util/ico/media-playback-pause.png")));
				buttonPlay.setToolTipText(Labeling.get("tip.player.t4"));
			}
			_PAUSED = !_PAUSED;
			buttonPlay.requestFocusInWindow();
		} else if(e.getActionCommand().equals(REPEAT)){
			// Writes the shared static flag directly, so every reader of Constant.REPEAT_PLAYBACK
			// sees the new state.
			Constant.REPEAT_PLAYBACK = buttonRepeat.isSelected();
		}
	}
	
	/**
	 * Resets the panel.
	 */
	public void stop(){
		// Restores the start icon and the PLAY command; _PAUSED is left unchanged here and is
		// reset by the next play press.
		buttonPlay.setIcon(new ImageIcon(
				getClass().getClassLoader().getResource("as/clynx/util/ico/media-playback-start.png")));
		buttonPlay.setToolTipText(Labeling.get("tip.player.t1"));
		buttonPlay.requestFocusInWindow();
		buttonPlay.setActionCommand(PLAY);
	}
}
