/*
 * Unchecked exception for framework errors, offering the four usual RuntimeException constructors
 * so callers need not declare it.
 */
package cn.quanenex.postil.core.exception;

/**
 * A-Frame公共框架异常类
 */
public class AFrameException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public AFrameException() {
	}

	public AFrameException(String detailMessage) {
		super(detailMessage);
	}

	public AFrameException(Throwable throwable) {
		super(throwable);
	}

	public AFrameException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

}
