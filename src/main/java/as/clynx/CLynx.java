/*
 * Provides a Swing panel for the player and a main entry point that runs either this panel or a
 * console-only run through App. In the panel, pressing play starts a GUIApplication worker thread.
 * The worker gets a directory from a chooser or the plug-in connector, builds a FileListLoader and
 * runs App.evaluate. The worker's finally block resets the console, progress bar, settings, player
 * controls and play list. Stop, pause and window closing act through GUIThread's static flags,
 * which the worker sees at its next validity check.
 */
package as.clynx;

import as.clynx.exceptions.DirectoryNotFoundException;
import as.clynx.exceptions.InvalidDistanceFileException;
import as.clynx.exceptions.InvalidParameterException;
import as.clynx.exceptions.InvalidPropertiesException;
import as.clynx.exceptions.StartUpException;
import as.clynx.exceptions.ThreadExceededException;
import as.clynx.gui.Console;
import as.clynx.gui.GUIConst;
import as.clynx.gui.TabbedSettingsPanel;
import as.clynx.gui.control.IPlayerListener;
import as.clynx.gui.control.PlayerGUI;
import as.clynx.gui.playlist.JPlayList;
import as.clynx.interfaces.CLynxConnector;
import as.clynx.interfaces.DistanceConnector;
import as.clynx.util.Constant;
import as.clynx.util.FileListLoader;
import as.clynx.util.Labeling;
import as.clynx.util.Outputter;
import as.clynx.util.StartUpValues;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.util.Properties;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

public class CLynx extends JPanel implements IPlayerListener, ActionListener{
	/**
	 * When true, the worker uses the connector from setCLynxConnector instead of asking for a
	 * directory, so that connector should be set before play is pressed.
	 */
	public static boolean PLUG_IN = false;
	/**
	 * Property key the constructor copies into Constant.START_PARAMS_FILE; main fills it from the
	 * -sp argument.
	 */
	public static String START_PARAMS_DIR = "dir.startParams";
	//GUI SETTINGS
	public static int GUIWIDTH=300;
	/**
	 * Width the panel gains or loses each time the console is shown or hidden.
	 */
	public static int CONSOLEWIDTH=250;
	public static int GUIHEIGHT=400;
	
	private static final long serialVersionUID = 1L;
	private TabbedSettingsPanel settings;
	private JProgressBar pBar;
	private Console console;
	private GUIApplication th;
	private CLynxConnector connector;
	private PlayerGUI playergui;
	private JButton listButton;
	private static final int NOLIST = 0;
	private static final int LIST = 1;
	/**
	 * Parity selects the view: odd (LIST) shows the console with the in.png icon, even (NOLIST)
	 * hides it with out.png. Starting at 1 means the console is shown at first.
	 */
	private int listCT = 1;
	private JPlayList listPanel;

	public CLynx() {
		this(new Properties());
	}
	
	/**
	 * A missing property leaves START_PARAMS_FILE null. If the labels or startup values fail to
	 * load, the components are never added and the panel stays empty at its initial size.
	 */
	public CLynx(Properties props) {
        super(new GridBagLayout());

    	GUIConst.setSize(this, new Dimension(GUIWIDTH+CONSOLEWIDTH,GUIHEIGHT));
    	
		boolean success = true;
		
    	try {
			Constant.START_PARAMS_FILE = props.getProperty(START_PARAMS_DIR);
			Labeling.initInstance(Constant.LANGUAGE_DIR);
	    	StartUpValues.load();
		} catch (StartUpException e) {
			System.err.println("Could not load the GUI Parameters.\n");
			e.printStackTrace();
			success = false;
		}
		
		if (success) initGUI();

	}
	
	
	/**
	 * Grid layout: row 0 holds settings across columns 0–1, and the console sits in column 2
	 * across rows 0–3. Row 1 holds player controls and the list toggle, row 2 the progress bar,
	 * and row 3 the play list, which takes the spare height.
	 */
	private void initGUI(){
        //settings panel
    	GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.BOTH;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.weightx=0.1;
        c.gridwidth=2;
        c.gridx=0;
        this.add((settings = new TabbedSettingsPanel(18)), c);
        //console panel
        c.gridx=2;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.weightx=0;
        c.gridwidth=1;
        c.gridheight=4;
        c.insets = new Insets(6,5,0,0);
        this.add((console = new Console()), c);
        GUIConst.setSize(console, new Dimension(CONSOLEWIDTH,GUIHEIGHT));
        // From here on, Outputter text goes into this console instead of standard streams.
        Outputter.outputter = console.getTextArea();
        //player gui
        c.anchor = GridBagConstraints.NORTHEAST;
        c.gridx = 0;
        c.gridy = 1;
        c.weightx=0.1;
        c.gridwidth=1;
        c.gridheight=1;
        c.insets = new Insets(15,0,0,0);
        //player gui controller
        this.add((playergui = new PlayerGUI(this)), c);
        c.gridx = 1;
        c.weightx=0;
        c.anchor = GridBagConstraints.NORTHEAST;
        
		listButton = new JButton();
		listButton.addActionListener(this);
        GUIConst.setSize(listButton, new Dimension(10,40));
		listButton.setIcon(new ImageIcon(this.getClass().getClassLoader().getResource(getListIcon())));
		this.add(listButton,c);
        // progress bar
        pBar = new JProgressBar();
        GUIConst.setSize(pBar, new Dimension(10,5));
        c.gridx = 0;
        c.gridy = 2;
        c.gridwidth = 2;
        c.weightx=0.1;
        this.add(pBar,c);
        c.gridy = 3;
        c.weighty = 0.1;
        c.insets = new Insets(0,0,0,0);
        this.add((listPanel = new JPlayList()),c);
	}

	/**
	 * The constructor runs on the caller's thread, clearing the stop flag, console and progress
	 * before run starts.
	 */
	public void playPressed() {	
		th = new GUIApplication();
		th.start();
	}

	public void stopPressed() {
		// Sets the shared flags only; the worker stops when it next calls checkValidity.
		if (th != null && th.isAlive()) th.stopAction();
	}
	
	public void pausePressed() {
		if (th != null && th.isAlive()) th.pauseAction();
	}
	
	public void setCLynxConnector(CLynxConnector connector) {
		this.connector=connector;
	}


	/**
	 * "-s file" selects console mode with that settings file, and "-sp dir" sets the
	 * startup-parameter location. A flag with no following value makes args[++i] throw, and any
	 * unknown flag also fails; both end as InvalidParameterException carrying the usage text. For
	 * example, "-sp p -s c" runs console mode, and props only reaches the GUI constructor.
	 */
	public static void main(String[] args) throws ThreadExceededException, InvalidParameterException {
		
		String constantFile = null;
		Properties props = new Properties();
		try{
			for (int i = 0;i<args.length;i++) {
				if (args[i].equalsIgnoreCase("-s")) {
					constantFile = args[++i];
				} else if(args[i].equalsIgnoreCase("-sp")) {
					props.put(START_PARAMS_DIR, args[++i]);
				} else {
					throw new InvalidParameterException(HowTo());
				}
			}
		} catch (Exception e){
			throw new InvalidParameterException(HowTo());
		}
		
		//LOAD and play
		if (constantFile == null) {
			//GUI MODE ON
			new Outputter(5).errln("MODE: Stand-Alone GUI.");
			JFrame frame = new JFrame();
	        frame.setTitle("cLynx");
	        frame.getContentPane().setLayout(new GridLayout(1, 1));
			frame.getContentPane().add(new CLynx(props));
	        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
	        frame.addWindowListener(new WindowAdapter(){
	        	public void windowClosing(WindowEvent e) {
	        		// A running worker ends at its next validity check instead of playing on after
	        		// the window is gone.
	        		GUIThread.stoped = true;
	        	}
			});
	        frame.pack();
	        frame.setVisible(true);

		} else {
			//CONSOLE MODE ON
			new Outputter(5).errln("MODE: Stand-Alone Console.");
			try {
				Labeling.initInstance(Constant.LANGUAGE_DIR);
				Constant setting = Constant.loadInstance(constantFile);
	            // In console mode the distance data is read from the configured sample directory.
	            FileListLoader fileLoader = new FileListLoader(new DistanceConnector(setting.getSampleDirectory().getAbsolutePath(),setting), setting);
	            new App().evaluate(setting, fileLoader);
			} catch (InvalidPropertiesException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (DirectoryNotFoundException e) {
				e.printStackTrace();
			} catch (InvalidDistanceFileException e) {
				e.printStackTrace();
			} catch (StartUpException e) {
				e.printStackTrace();
			}

		}
	}
	
	private class GUIApplication extends GUIThread {
		public GUIApplication(){
			stoped = false;
			console.getTextArea().setText("");
			pBar.setValue(0);
		}
		
		public void run() {
			try {
				settings.startGUI();
				FileListLoader fileLoader = null;
				
				pBar.setMinimum(0);
				if (PLUG_IN == false) {
					try
					{
						JFileChooser fc = new JFileChooser();
						fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
						if (fc.getSelectedFile() != null)
							fc = new JFileChooser(fc.getSelectedFile().getPath());
						fc.setName(Labeling.get("info.cLynx.i1"));
				        int returnVal = fc.showDialog(CLynx.this, Labeling.get("info.cLynx.i1"));
				        if (returnVal == JFileChooser.APPROVE_OPTION) {
				        	fileLoader = new FileListLoader(new DistanceConnector(fc.getSelectedFile().getAbsolutePath()), settings);
				        } else throw new ThreadExceededException();
					} catch (DirectoryNotFoundException e) {
						e.printStackTrace();
						throw new ThreadExceededException();
					} catch (InvalidDistanceFileException e) {
						e.printStackTrace();
						throw new ThreadExceededException();
					}
				} else {
					fileLoader = new FileListLoader(connector,settings);
				}
				// The loader reports its progress on the shared bar.
				fileLoader.setJProgressBar(pBar);
				new App().evaluate(settings, fileLoader,listPanel);
			} catch (ThreadExceededException e) {
				new Outputter(4).errln(Labeling.get("info.cLynx.i2"));
			} finally {
				console.getTextArea().setText("");
				pBar.setValue(0);
				settings.stopGUI();
				playergui.stop();
				listPanel.removeAllItems();
			}
		}
	}

	/**
	 * Stops a worker only if one was started and is still alive.
	 */
	public void closePrompt() {
		if (th != null){
			stopPressed();
		}	
	}

	/**
	 * Main can call this before any labels are loaded, so it initializes them first; if that
	 * fails, the trace is printed and the lookup still runs.
	 */
	private static String HowTo() {
		try {
			Labeling.initInstance(Constant.LANGUAGE_DIR);
		} catch (StartUpException e) {
			e.printStackTrace();
		}
		return Labeling.get("error.cLynx.e1");
	}


	private String getListIcon() {
		if (listCT % 2 == NOLIST) {
			return "as/clynx/util/ico/out.png";
		}
		return "as/clynx/util/ico/in.png";
	}
	


	/**
	 * Each click flips the parity. For example, going from 1 to 2 hides the console, shows out.png
	 * and shrinks the width by CONSOLEWIDTH (250); the next click restores both.
	 */
	public void actionPerformed(ActionEvent arg0) {
		listCT++;
		listButton.setIcon(new ImageIcon(this.getClass().getClassLoader().getResource(getListIcon())));
		console.setVisible(listCT % 2 == LIST);
		if (listCT % 2 == LIST) {
			GUIConst.setSize(this, new Dimension(this.getSize().width+CONSOLEWIDTH,GUIHEIGHT));
		} else GUIConst.setSize(this, new Dimension(this.getSize().width-CONSOLEWIDTH,GUIHEIGHT));
		this.repaint();
	}

}
