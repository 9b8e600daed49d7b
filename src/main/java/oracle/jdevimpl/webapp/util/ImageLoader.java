package oracle.jdevimpl.webapp.util;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;
import java.net.URL;

import javax.swing.SwingUtilities;

import oracle.ide.net.URLFileSystem;

/**
 * This class is designed to be a light weight version
 * of the image loading process.
 *
 * The goal of this class is to provide the minimal amount
 * information from a HTML image, during the page load process.
 */
public class ImageLoader implements ImageObserver {

  // Full path to the image to be loaded
  private URL _mFullPath;

  // Specified width
  private int _mSpecifiedWidth;

  // Specified height
  private int _mSpecifiedHeight;

  // The width returned from the observer
  private int _mReceivedWidth;

  // The height returned from the observer
  private int _mReceivedHeight;

  // The image being loaded
  private Image _mImage;

  //Signal to stop loading if it is currently loading
  private boolean _mStopLoading;

  // The object that listens for updates to the load status of the image
  // This is set and unset, so, only one object can register
  private ImageLoaderListener _mListener;

  // In order to make the notification to the listener thread safe,
  // runnable classes that are run in the event thread will be used
  private class ImageUpdateTask implements Runnable {
      
      /**
       * -1 marks a task with nothing to report; run resets it, so running the same task twice
       * notifies only once.
       */
      private int loadStatus = -1;
      
      private ImageUpdateTask(int loadStatus) {
          this.loadStatus = loadStatus;
      }
      
      public void run() {
          if ( loadStatus != -1 ) {
              ImageLoader.this._fireImageUpdate(loadStatus);
              loadStatus = -1;
          }
      }
  }


  /**
   * Constructor.
   * @param pathUrl path to the image file.
   * @param specifiedWidth requested width, or -1.
   * @param specifiedHeight requested height, or -1.
   */
  public ImageLoader(URL pathUrl, int specifiedWidth, int specifiedHeight) {
     // Sets the received sizes to -1, meaning unknown, until the observer reports them.
     init();
     this._mFullPath = pathUrl;
     this._mSpecifiedWidth = specifiedWidth;
     this._mSpecifiedHeight = specifiedHeight;
  }

  /**
   * Constructor.
   * @param pathUrl path to the image file.
   */
  public ImageLoader(URL pathUrl) {
    this(pathUrl, -1, -1);
  }

  /**
   * Resets default parameters.
   */
  public void init() {
    _mReceivedHeight = -1;
    _mReceivedWidth = -1;

    _mStopLoading = false;
  }

  /**
   * Prepares the image specified.
   */
  public void load() {
    load(false);
  }

  /**
   * Prepares the image specified.
   */
  public void load(boolean bFlush) {
    _prepareImage(bFlush);
  }


  /**
   * Notifies <code>ImageLoader</code> to stop
   * loading the current <code>Image</code>.
   */
  public void stop() {
    // Takes effect only on the next imageUpdate callback; the flag stays set until init is called
    // again, which load does.
    _mStopLoading = true;
  }

  /**
   * Clean up memory.
   */
  public void destroy() {
    // The image itself is kept; only the listener and path are cleared, so loading again after
    // this finds no path and reports ERROR.
    _mListener = null;
    _mFullPath = null;
  }

  /**
   * Returns <code>Image</code>.
   */
  public Image getImage() {
      return _mImage;
  }

  /**
   * Gets the width of the loaded <code>Image</code>.
   * @return width of image.
   */
  public int getReceivedWidth() {
    return _mReceivedWidth;
  }

  /**
   * Gets the height of the loaded <code>Image</code>.
   * @return height of image.
   */
  public int getReceivedHeight() {
    return _mReceivedHeight;
  }

  /**
   * Registers a listener for <code>ImageLoaderEvent</code>.
   * @param listener <code>ImageLoaderListener</code> that
   *                 listens for <code>ImageLoader</code> updates.
   */
  public void registerImageLoaderListener(ImageLoaderListener listener) {
      _mListener = listener;
  }

  /**
   * Unregisters the listener for <code>ImageLoaderEvent</code>.
   * @param listener <code>ImageLoaderListener</code> that will
   *                 be unregistered from <code>ImageLoader</code>
   *                 updates.
   */
  public void unregisterImageLoaderListener(ImageLoaderListener listener) {
      // Clears the listener whatever argument is passed.
      _mListener = null;
  }

  // Prepares the image for loading
  private void _prepareImage(boolean bFlush) {
      init();

      // Get the image file
      try {
          // A missing path, a directory, or any exception here leaves no image, and the listener
          // receives ERROR synchronously on the calling thread.
          if (URLFileSystem.exists(_mFullPath) == true && 
              URLFileSystem.isDirectory(_mFullPath) == false) {
              _mImage = Toolkit.getDefaultToolkit().getImage(_mFullPath);
          }
          else {
              _mImage = null;
          }
      }
      catch (Exception e) {
          _mImage = null;
      }

      // Start the asynchronous loading
      if (_mImage != null) {
          if (bFlush == true) {
              _mImage.flush();
          }

          // prepareImage returns true when the image is already fully loaded, so DONE is fired at
          // once on the calling thread; otherwise updates arrive through imageUpdate.
          if (Toolkit.getDefaultToolkit().prepareImage(_mImage,
                                                       _mSpecifiedWidth,
                                                       _mSpecifiedHeight,
                                                       this) == true) {
              _mReceivedWidth = _mImage.getWidth(this);
              _mReceivedHeight = _mImage.getHeight(this);

              _fireImageUpdate(ImageLoaderListener.DONE);
          }
          else if (_mImage != null) {
              // Sizes may still be -1 here if they are not known yet.
              _mReceivedWidth = _mImage.getWidth(this);
              _mReceivedHeight = _mImage.getHeight(this);
          }
      }
      else {
          _fireImageUpdate(ImageLoaderListener.ERROR);
      }
  }

  /**
   * Notifies image loader listeners of updates to the load status
   * of the <code>Image</code>.
   *
   * @param type - constant reflecting the new load status of the image.
   */
  private void _fireImageUpdate(int type) {
      if (_mListener != null) {
          _mListener.imageLoadUpdate(type);
      }
  }

  /**
   * The image observer that is used for tracking the loading of the image
   */
  public boolean imageUpdate(Image img, int   infoflags, int   x, int   y, int   w, int   h) {
      // Notify listener to stop
      if (_mStopLoading == true) {
          // Returning false ends observation of the image.
          SwingUtilities.invokeLater(new ImageUpdateTask(ImageLoaderListener.STOPPED));
          return false;
      }
      // If the observer is being called with respect to the
      // current _Image
      else if (_mImage != null && _mImage == img) {
           // There is an uncorrectable error.  Also notify the listener.
          if ((infoflags & (ImageObserver.ABORT|ImageObserver.ERROR)) != 0) {
              // throw away the image
              _mImage.flush();
              _mImage = null;

              SwingUtilities.invokeLater(new ImageUpdateTask(ImageLoaderListener.ERROR));
              return false;
          }
          else if (((infoflags & ImageObserver.HEIGHT) != 0) ||
                   ((infoflags & ImageObserver.WIDTH) != 0)) {
              int loadStatus = -1;
              
              // When both sizes arrive in one callback, only WIDTH is reported, since it is
              // checked second and overwrites HEIGHT.
              if ((infoflags & ImageObserver.HEIGHT) != 0) {
                  loadStatus = ImageLoaderListener.HEIGHT;
                  _mReceivedHeight = h;
              }

              if ((infoflags & ImageObserver.WIDTH) != 0) {
                  loadStatus = ImageLoaderListener.WIDTH;
                  _mReceivedWidth = w;
              }

              SwingUtilities.invokeLater(new ImageUpdateTask(loadStatus));
          }

          if ((infoflags & ImageObserver.ALLBITS) != 0) {
              SwingUtilities.invokeLater(new ImageUpdateTask(ImageLoaderListener.DONE));

              return false;
          }
          else if ((infoflags & ImageObserver.FRAMEBITS) != 0){
              // Like the other statuses, FRAME is sent through invokeLater, and returning
              // false stops after the first frame.
              SwingUtilities.invokeLater(new ImageUpdateTask(ImageLoaderListener.FRAME));

              return false;
          }
          return true;
      }
      else {
          // There is an uncorrectable error.  Also notify the listener.
          _mImage = null;

          SwingUtilities.invokeLater(new ImageUpdateTask(ImageLoaderListener.ERROR));
          return false;
      }
  }

}
