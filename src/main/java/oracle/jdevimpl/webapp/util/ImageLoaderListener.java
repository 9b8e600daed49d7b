package oracle.jdevimpl.webapp.util;

/**
 * This interface is designed to represent a light weight image
 * loader interface that notifies listeners with the loading status.
 */
public interface ImageLoaderListener {

  // Full image available.
  public final static int DONE = 1;

  // Width of image available.
  public final static int WIDTH = 2;

  // Height of image available.
  public final static int HEIGHT = 3;

  // Error.
  public final static int ERROR = 4;

  // Stop.
  public final static int STOPPED = 5;

  // One frame available (for animated situations).
  public final static int FRAME = 6;


  /**
   * Notifies ImageLoaderListener of an update to the load status
   * of an image:
   * DONE, WIDTH, HEIGHT, ERROR, STOPPED, FRAME.
   *
   * @param type - extra state information related to the update.
   */
  public void imageLoadUpdate(int type);
}
