/*
 * Defines an AWT frame that plots the data file named by the first argument in a ptolemy Plot;
 * main hands the arguments to Pxgraph instead.
 */
import java.awt.Frame;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import ptolemy.plot.Message;
import ptolemy.plot.Plot;
import ptolemy.plot.Pxgraph;

public class SimplePlotApplication extends Frame {	
    private Plot _myPlotter;

	/**
	 * args needs at least one element; an empty array throws ArrayIndexOutOfBoundsException, which
	 * escapes because only file errors are caught.
	 */
	public SimplePlotApplication(String args[]) {
        super();

        _myPlotter = new Plot();

		this.add("Center", _myPlotter);

        try {
            _myPlotter.clear(true);
            // Reads the first argument, the data file to plot.
            _myPlotter.read(new FileInputStream(args[0]));
        } catch (FileNotFoundException e) {
            new Message("File not found: " + e);
        } catch (IOException e) {
            new Message("Error reading input: " + e);
        }

        pack();
        this.show();
        _myPlotter.init();
    }

	public static void main(String args[]) {		
		new Pxgraph(args);		
	}
}
