import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Disposes of the netlist editor on close, as the next File > Load makes a new one.
 */
class NetlistEditorWindowListener extends WindowAdapter {
	
	private final NetlistEditor owner;

	NetlistEditorWindowListener(NetlistEditor editor) {
		owner = editor;
	}
	
	public void windowClosing(WindowEvent e) {
        e.getWindow().dispose();        
    }
}
