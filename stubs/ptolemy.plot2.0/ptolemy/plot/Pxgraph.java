// Stand-in for PtPlot 2.0's Pxgraph: a frame with a Plot of each file named; closing it ends the process.
package ptolemy.plot;

import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileInputStream;
import java.io.IOException;

public class Pxgraph extends Frame {
	public Pxgraph(String[] args) {
		super("Pxgraph");
		setLayout(new GridLayout(0, 1));
		for (String name : args) {
			Plot plot = new Plot();
			try {
				FileInputStream in = new FileInputStream(name);
				plot.read(in);
				add(plot);
			} catch (IOException e) {
				new Message("Cannot read " + name + ": " + e);
			}
		}
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			}
		});
		pack();
		setVisible(true);
	}
}
