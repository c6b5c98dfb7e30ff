package fcm;

import java.io.Serializable;

import javax.swing.UIManager;

/**
 * This class stores user settings that persist between application sessions.
 * Some of them are users' defaults for use in certain situations.
 *
 */
public class SaveParams implements Serializable {

    /**
     * Flag that states if we will save fractal graphics together with
     * their images
     */
    public boolean mIsSaveWithImage = false;

    /**
     * Flag that states if we will use predefined default browser or
     * the one that user has specified
     */
    public boolean mIsDefBrowser = true;
    
    /** Path to the web browser on user's system */
    public String mBrowserPath = "default";

    /** Language used by user in the application */
    public String mLanguage = "";

    /** LookAndFeel used by user in the application */
    public String mPlaf = UIManager.getSystemLookAndFeelClassName();

    /** Position and size of the window */
    public int mWinXPos = 10;
    public int mWinYPos = 10;
    public int mWinWidth = 800;
    public int mWinHeight = 600;

    /** Flag if we want to Preserve Zoom Rectangle when Moving between graphics */
    public boolean mIsPreserveZoomRect = false;
    
    /** Flag if we are showing MemoryUsage panel */
    public boolean mIsMemUsageVisable = true;

    /** Flag that states if we are showing tooltips */
    public boolean mAreTooltips = true;

    /** Flag that states if user has to confirm closing */
    public boolean mIsConfirmClosing = true;

    /** Flag that states if we are playing a sound at some events */
    public boolean mIsPlaySound = true;

    /** Maximal memory in Mega bytes user wants to use */
    public int mMaxMem = 64;
    
    /**
     * Percentage of scaling original pictures (and zoom rectangles) for
     * their depiction in the preview panels.
     */
    public int mScaleFactor = 100;

    /** Flag that states if we are recalculating fractal to first key frame from current key frame */
    public boolean mIsStartToRecalculate = false;

    /** Flag that states if we are recalculating fractal to current key frame from last key frame */
    public boolean mIsEndToRecalculate = false;

    /** Flag that states if we are smoothing fractal to first key frame from current key frame */
    public boolean mIsStartToSmooth = true;
    
    /** Flag that states if we are smoothing fractal to current key frame from last key frame */
    public boolean mIsEndToSmooth = true;

    /** Parameters for generating inter graphics */
    /* In what percentage we are changing range by zoom */
    public int mZoomPercentage = 10;

    /* In what percentage we are changing range by moving */
    public int mMovePercentage = 3;

    /* In what percentage we are increasing number of iterations */
    public int mIterPercentage = 20;

    /* In what percentage we are increasing number of colors */
    public int mColorNumPercentage = 20;

    /* In what step percentage we are changing HueMin */
    public int mHueMinStep = 500;

    /* In what step percentage we are changing HueMax */
    public int mHueMaxStep = 500;

    /* In what percentage we are changing Cr */
    public int mCrPercentage = 5;

    /* In what percentage we are changing Ci */
    public int mCiPercentage = 5;

    /** Follows some parameters for generating MPEG video file */

    /* File extension of the input images from which video is produced */
    public String mVideoInputFileType = "*.png";

    /* Directory where are images from which the video is produced */
    public String mVideoInputFileFolder = "";

    /* Name of the audio file for the produced video */
    public String mVideoAudioFile = "";

    /* Name of the output file from MPlayer */
    public String mVideoOutputFile = "";

    /* Directory where is the MPlayer */
    public String mVideoMPlayerFolder = "";

    /* Video codec for MPlayer encoding */
    public String mVideoVCodec = "msmpeg4v2 (MS MPEG4v2)";

    /* Audio codec for MPlayer encoding */
    public String mVideoACodec = "mp3lame";

    /* Bit rate of the produced video */
    public int mVideoKbps = 800;

    /* Global MPlayer encoding options */
    public String mVideoGenOpts = "";

    /* MPlayer codec specific encoding options */
    public String mVideoCdcOpts = ":autoaspect:mbd=2:trell:keyint=10";

    /* Number of frames per seconds for the produced video */
    public int mVideoFps = 15;

    /* Shell command prefix used for running commands, depends on OS */
    public String mVideoShellCmd = "";

    /* Session MPlayer encoding command */
    public String mVideoEncCmdLine = "";

    /* Session MPlayer playing command */
    public String mVideoPlayCmdLine = "";
    
    /* Flag stating what to do when finishing encoding */
    public boolean mVideoIsCnsToClose = false;
    
    /*
     *  ==========  Transient attributes        ==========
     */
    
    /* Number of produced images that have to be combined into video */
    public transient int mImgNum = 0;
        
    /** Construct object and set defaults that depend on OS */
    public SaveParams() {
        // The constructor and field initializers do not run on deserialization, so loaded settings
        // keep their saved shell command. Fields missing from an older saved form load as 0, null
        // or false, not as the defaults written here.
        String os = System.getProperty("os.name");
        // os.name may be absent, and null counts as not Windows.
        boolean isWindowsOs = ((os != null) && os.startsWith("Windows"));

        if (isWindowsOs) {
            // Windows runs commands through cmd /c start; other systems use bash -c.
            mVideoShellCmd = "cmd /c start";
        } else {
            mVideoShellCmd = "bash -c";
        }
    }
    /**
     * Version number of this class, required for Java serialization.
     */
    static final long serialVersionUID = 200;

}
