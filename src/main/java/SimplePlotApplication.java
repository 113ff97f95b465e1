import java.awt.Frame;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import ptolemy.plot.Message;
import ptolemy.plot.Plot;
import ptolemy.plot.Pxgraph;

/**
 * AWT frame that shows one ptolemy Plot read from a file given as an argument.
 */
public class SimplePlotApplication extends Frame {	
    private Plot _myPlotter;

	public SimplePlotApplication(String args[]) {
        super();

        _myPlotter = new Plot();

        pack();
		
		this.add("Center", _myPlotter);

        try {
            _myPlotter.clear(true);
            // Reads args[1], not args[0], so at least two arguments are needed or an index
            // exception escapes.
            _myPlotter.read(new FileInputStream(args[1]));
        } catch (FileNotFoundException e) {
            new Message("File not found: " + e);
        } catch (IOException e) {
            new Message("Error reading input: " + e);
        }

        this.show();
        // init runs after show, once the frame is on screen.
        _myPlotter.init();
    }

	public static void main(String args[]) {		
		// main starts a separate Pxgraph with the arguments and never builds this frame.
		new Pxgraph(args);		
	}
}
