import as.clynx.CLynx;
import as.clynx.interfaces.CLynxConnector;
import as.clynx.interfaces.EvalNode;
import as.clynx.interfaces.Position2D;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.JFrame;

/**
 * Example host of the plug-in mode: hands in a connector over the audio files named on the command
 * line, file i at position (i, 0), and shows the cLynx panel. Run it with
 * java -cp target/classes examples/PlugInHost.java a.wav b.wav c.wav
 */
public class PlugInHost {

	public static void main(String[] args) {
		List<EvalNode> nodes = new ArrayList<EvalNode>();
		for (int i = 0; i < args.length; i++) {
			String url = new File(args[i]).getAbsolutePath();
			// The loop index is copied into a local of its own so that each anonymous Position2D
			// captures the position of its own file.
			double x = i;
			Position2D position = new Position2D() {
				public double getX() {  return x;  }
				public double getY() {  return 0;  }
			};
			nodes.add(new EvalNode() {
				public String getUrl() {  return url;  }
				public Position2D getPosition() {  return position;  }
			});
		}
		// The flag is set before new CLynx(), so it already holds while the panel is being built.
		CLynx.PLUG_IN = true;
		CLynx panel = new CLynx();
		panel.setCLynxConnector(new CLynxConnector() {
			public Collection<EvalNode> getNodes() {  return nodes;  }
		});
		JFrame frame = new JFrame("cLynx plug-in host");
		frame.getContentPane().add(panel);
		// Closing only disposes the frame; the listener below first hands the close to closePrompt
		// of the panel.
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				panel.closePrompt();
			}
		});
		frame.pack();
		frame.setVisible(true);
	}
}
