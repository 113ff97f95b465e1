import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Hides the editor on close instead of disposing it, so its state lasts only until the next launch
 * makes a new frame.
 */
class EditorWindowListener extends WindowAdapter {
	
	private final FullyFunctionalEditor owner;

	EditorWindowListener(FullyFunctionalEditor editor) {
		owner = editor;
	}
	
	public void windowClosing(WindowEvent e) {
        e.getWindow().setVisible(false);        
    }
}
