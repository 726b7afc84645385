package cn.quanenex.postil.core.exception;

/**
 * Thrown when a screen's views are not set up as the base class requires.
 */
public class ViewException extends AFrameException {

	private static final long serialVersionUID = 1L;

	public ViewException(String detailMessage) {
		super(detailMessage);
	}
}
