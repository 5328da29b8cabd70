/*
 * Wraps a native fingerprint-image library through JNI, holding one native object per instance and
 * forwarding each interface call to a matching native method with that object's handle. The
 * methods fall into groups: loading input images, compression and output settings, fetching or
 * writing output and quality images, and reading minutiae, core/delta points and comments. The
 * native side keeps a last-error state. Each wrapper that declares WSQ1000Exception calls
 * checkForError right after its native call, so a nonzero code becomes an exception, while the
 * other wrappers return the native value as is. Enum arguments cross the boundary as ordinals, and
 * enum results are rebuilt with getByOrdinal.
 */
package com.belvaza.WSQ1000;

import android.util.Log;

import java.io.UnsupportedEncodingException;

public class WSQ1000JNI implements IWSQ1000
{
	/**
	 * Handle to the native object made by createNative; every native call in this class receives
	 * it as its first argument, and 0 means creation failed.
	 */
	protected long wsq1000Lib;
	
	/**
	 * Runs once when the class is first loaded, so the native methods are bound before any
	 * constructor runs. Each system property, when set, overrides the default library: System.load
	 * needs a full file path, while System.loadLibrary takes a bare name that the platform maps to
	 * a file (on Android "wsq1000" becomes libwsq1000.so). The core library is loaded before the
	 * JNI library, and a load failure surfaces as an error thrown during class initialization.
	 */
	static
	{
		String lib = System.getProperty("com.belvaza.WSQ1000.lib");
		String interfacelib = System.getProperty("com.cyvonor.fingerscan.interfacelib");
		
		if ( null != lib )
		{
			System.load(lib);
		}
		else
		{
			System.loadLibrary("wsq1000");
		}
			
		if (null != interfacelib)
		{
			System.load(interfacelib);
		}
		else
		{
			System.loadLibrary("wsq1000JNI");

		}

	}
	
	public WSQ1000JNI() throws WSQ1000Exception
	{	Log.d("loadLib", "nativeLib");
		// A zero handle is the native side's failure signal, so the check below keeps a half-built
		// object from ever reaching callers.
		wsq1000Lib = createNative();
		
		if (0 == wsq1000Lib)
		{
			throw new WSQ1000Exception( 1, "Cannot create object");
		}
		
	}

	@Override
	public void destroy()
	{
		// Releases the native object. The handle field is not reset here, so this is meant as the
		// last call made on the instance.
		destroyNative(wsq1000Lib);
	}

	@Override
	public String getVersion()
	{
		return getVersionNative(wsq1000Lib);
	}

	@Override
	public int setInputImage(ImageFormat InputFormat, byte[] InputBuf) throws WSQ1000Exception
	{
		// The enum goes to native code as its ordinal. The error check runs after the call, so a
		// native failure throws instead of returning rtn.
		int rtn = setInputImageNative(wsq1000Lib, InputFormat.getOrdinal(),  InputBuf);
		checkForError();
		return rtn;
	}

	@Override
	public int setInputImageRaw(byte[] InputBuf, int width, int height, double Resolution, int Bpp) throws WSQ1000Exception
	{
		// The native routine takes height before width, the reverse of this method's parameters,
		// and the resolution is narrowed from double to float. For example, width 500, height 600
		// and resolution 500.0 reach native code as height 600, width 500 and 500.0f.
		int rtn = setInputImageRawNative(wsq1000Lib,  InputBuf,  height,  width,  (float) Resolution,  Bpp);
		checkForError();
		return rtn;
	}

	@Override
	public int readInputImage(ImageFormat InputFormat, String Filename) throws WSQ1000Exception
	{	int rtn = readInputImageNative(wsq1000Lib, InputFormat.getOrdinal(), Filename);
	checkForError();
	return rtn;
	}

	@Override
	public int readInputImageRaw(String Filename, int width, int height, double Resolution, int Bpp) throws WSQ1000Exception
	{	int rtn = readInputImageRawNative(wsq1000Lib, Filename, height, width, (float) Resolution, Bpp);
	checkForError();
	return rtn;
	}

	@Override
	public ImageFormat getInputImageFormat()
	{
		int value = getInputImageFormatNative(wsq1000Lib);
		// Converts the native integer back to an enum. There is no error check here, so whatever
		// getByOrdinal returns for an unexpected value is passed on unchanged.
		ImageFormat e =  ImageFormat.getByOrdinal(value);
		return e;
	}

	@Override
	public int getInputImageHeight()
	{
		return getInputImageRowsNative(wsq1000Lib);
	}

	@Override
	public int getInputImageWidth()
	{
		return getInputImageColsNative(wsq1000Lib);
	}

	@Override
	public int setInputResolution(ResMethod ResMethod, double InputResolution) throws WSQ1000Exception
	{
		// Both the method and the resolution are handed over together. The resolution is narrowed
		// to float, so values beyond float precision are rounded.
		int rtn = setInputResolutionNative(wsq1000Lib, ResMethod.getOrdinal(),  (float) InputResolution);
		checkForError();
		return rtn;
	}

	@Override
	public ResMethod getInputResMethod()
	{
		return ResMethod.getByOrdinal(getInputResMethodNative(wsq1000Lib));
	}

	@Override
	public double getInputResolution()
	{
		// The native result is a float and is widened to double on return, so no precision is lost
		// on the way back.
		return getInputResolutionNative(wsq1000Lib);
	}

	@Override
	public int getInputWsqScannerWhite() throws WSQ1000Exception
	{
		// The check runs after the native call, so a failed lookup throws even if the native side
		// returned a value.
		int rtn = getInputWsqScannerWhiteNative(wsq1000Lib);
		checkForError();
		return rtn;
	}

	@Override
	public int getInputWsqScannerBlack() throws WSQ1000Exception
	{
		int rtn = getInputWsqScannerBlackNative(wsq1000Lib);
		checkForError();
		return rtn;
	}

	@Override
	public int getInputWsqEncoderID() throws WSQ1000Exception
	{
		int rtn = getInputWsqEncoderIDNative(wsq1000Lib);
		checkForError();
		return rtn;
	}

	@Override
	public String getInputJ2kSoftwareID() throws WSQ1000Exception
	{
		String rtn = getInputJ2kSoftwareIDNative(wsq1000Lib);
		checkForError();
		return rtn;
	}

	@Override
	public int getNumInputQualityLayers() throws WSQ1000Exception
	{
		int rtn = getNumInputQualityLayersNative(wsq1000Lib);
		checkForError();
		return rtn;
	}

	@Override
	public void setCompressWsqFactor(double QFactor) throws WSQ1000Exception
	{
		// The compress setters that follow all narrow double arguments to float and share the same
		// post-call error check.
		setCompressWsqFactorNative(wsq1000Lib, (float) QFactor);
		checkForError();
	}

	@Override
	public void setCompressWsqRatio(double Ratio, int Tolerance) throws WSQ1000Exception
	{
		setCompressWsqRatioNative(wsq1000Lib, (float) Ratio, Tolerance);
		checkForError();
	}

	@Override
	public void setCompressWsqBitrate(double Bitrate, int Tolerance) throws WSQ1000Exception
	{
		setCompressWsqBitrateNative(wsq1000Lib, (float) Bitrate, Tolerance);
		checkForError();
	}

	@Override
	public void setCompressWsqSize(int MaxBytes, int Tolerance) throws WSQ1000Exception
	{
		setCompressWsqSizeNative(wsq1000Lib, MaxBytes, Tolerance);
		checkForError();
	}

	@Override
	public void setCompressWsqScannerValues(int ScannerBlack, int ScannerWhite) throws WSQ1000Exception
	{
		setCompressWsqScannerValuesNative(wsq1000Lib, ScannerBlack, ScannerWhite);
		checkForError();
	}

	@Override
	public void setCompressLayerRatio(int LayerIndex, double Ratio) throws WSQ1000Exception
	{
		setCompressLayerRatioNative(wsq1000Lib, LayerIndex, (float) Ratio);
		checkForError();
	}

	@Override
	public void clearCompressLayerRatios()
	{
		// The clear methods have no error check, so a native failure while clearing is not
		// reported to the caller.
		clearCompressLayerRatiosNative(wsq1000Lib);
	}

	@Override
	public void setCompressLayerBitrate(int LayerIndex, double Bitrate) throws WSQ1000Exception
	{
		setCompressLayerBitrateNative(wsq1000Lib, LayerIndex, (float) Bitrate);
		checkForError();
	}

	@Override
	public void clearCompressLayerBitrates()
	{
		clearCompressLayerBitratesNative(wsq1000Lib);
	}

	@Override
	public void setCompressLayerSize(int LayerIndex, int MaxBytes) throws WSQ1000Exception
	{
		setCompressLayerSizeNative(wsq1000Lib, LayerIndex, MaxBytes);
		checkForError();
	}

	@Override
	public void clearCompressLayerSizes()
	{
		clearCompressLayerSizesNative(wsq1000Lib);
	}

	@Override
	public void setCompressTileSize(int TileHeight, int TileWidth) throws WSQ1000Exception
	{
		setCompressTileSizeNative(wsq1000Lib, TileHeight, TileWidth);
		checkForError();
	}

	@Override
	public void setCompressJpgQuality(int Quality) throws WSQ1000Exception
	{
		setCompressJpgQualityNative(wsq1000Lib, Quality);
		checkForError();
	}

	@Override
	public void setOutputExtractMethod(ExtractMethod extractMethod)
	{
		// Unlike most setters, this one has no error check, so an invalid method is not reported
		// here.
		setOutputExtractMethodNative(wsq1000Lib, extractMethod.getOrdinal());
	}

	@Override
	public void setOutputCentering(CenterMethod centerMethod, int left, int top, int right, int bottom) throws WSQ1000Exception
	{
		// The arguments are reordered for the native routine: Java order left, top, right, bottom
		// becomes top, left, bottom, right. For example, (10, 20, 30, 40) arrives as top 20, left
		// 10, bottom 40, right 30.
		setOutputCenteringNative(wsq1000Lib, centerMethod.getOrdinal(), top, left, bottom, right);
		checkForError();
	}

	@Override
	public void setOutputSize(SizeMethod sizeMethod, int width, int hieght) 
	{
		// Height is passed before width. The native routine is void and there is no error check,
		// so this call never throws a WSQ1000Exception.
		setOutputSizeNative(wsq1000Lib, sizeMethod.getOrdinal(), hieght, width);
	}

	@Override
	public int getOutputResolutionLevel()
	{
		return getOutputResolutionLevelNative(wsq1000Lib);
	}

	@Override
	public void setOutputResolutionLevel(int ResolutionLevel)
	{
		setOutputResolutionLevelNative(wsq1000Lib, ResolutionLevel);
	}

	@Override
	public double getOutputResolution()
	{
		return getOutputResolutionNative(wsq1000Lib);
	}

	@Override
	public void setOutputResolution(double Resolution) throws WSQ1000Exception
	{
		// The resolution is narrowed to float before the call. An error recorded by the native
		// side surfaces through checkForError.
		setOutputResolutionNative(wsq1000Lib, (float) Resolution);
		checkForError();
	}

	@Override
	public OutputResMethod getOutputResMethod()
	{
		return OutputResMethod.getByOrdinal(getOutputResMethodNative(wsq1000Lib));
	}

	@Override
	public int getOutputQualityLevel()
	{
		return getOutputQualityLevelNative(wsq1000Lib);
	}

	@Override
	public void setOutputQualityLevel(int Level)throws WSQ1000Exception
	{
		setOutputQualityLevelNative(wsq1000Lib, Level);
		checkForError();
	}

	@Override
	public byte[] getOutputImage(ImageFormat OutputFormat) throws WSQ1000Exception
	{	byte[] rtn = getOutputImageNative(wsq1000Lib, OutputFormat.getOrdinal());
	checkForError();
	return rtn;
	}

	@Override
	public int writeOutputImage(ImageFormat OutputFormat, String Filename) throws WSQ1000Exception
	{	int rtn = writeOutputImageNative(wsq1000Lib, OutputFormat.getOrdinal(), Filename);
	checkForError();
	return rtn;
	}

	@Override
	public double getCompRatioAchieved() throws WSQ1000Exception
	{	double rtn = getCompRatioAchievedNative(wsq1000Lib);
	checkForError();
	return rtn;
	}

	@Override
	public int getOutputImageHeight() throws WSQ1000Exception
	{	int rtn = getOutputImageRowsNative(wsq1000Lib);
	checkForError();
	return rtn;
	}

	@Override
	public int getOutputImageWidth() throws WSQ1000Exception
	{	int rtn = getOutputImageColsNative(wsq1000Lib);
	checkForError();
	return rtn;
	}

	@Override
	public int getNumberComments()
	{
		return getNumberCommentsNative(wsq1000Lib);
	}

	@Override
	public boolean setComment(int Index, byte[] Comment)
	{
		// The flag 0 marks the bytes as raw data. The result is true only when the native call
		// returns exactly 1, so 0, negative or any other value gives false. No error check is
		// made, so failure details are available only through getLastErrorCode.
		return (1 == setCommentNative(wsq1000Lib, Index, Comment, 0));
	}

	@Override
	public boolean insertComment(int Index, byte[] Comment)
	{
		return (1 == insertCommentNative(wsq1000Lib, Index, Comment, 0));
	}

	@Override
	public boolean setComment(int Index, String stringComment)
	{	boolean rtn = false;
	try
	{
		// The string is encoded as ISO-8859-15 and stored with flag 1, which marks it as text.
		// Characters that charset cannot hold are replaced during encoding, not rejected.
		byte[] Comment = stringComment.getBytes("ISO8859_15");
		if (1 == setCommentNative(wsq1000Lib, Index, Comment, 1))
		{
			rtn = true;
		}
		else
		{
			rtn = false;
		}
	}
	catch (UnsupportedEncodingException e){}
	return rtn;
	}

	@Override
	public boolean insertComment(int Index, String stringComment)
	{		boolean rtn = false;
	try
	{
		// Same encoding and text flag as the String overload of setComment, but the native call
		// inserts at Index instead of replacing.
		byte[] Comment = stringComment.getBytes("ISO8859_15");
		if (1 == insertCommentNative(wsq1000Lib, Index, Comment, 1))
		{
			rtn = true;
		}
		else
		{
			rtn = false;
		}
	}
	catch (UnsupportedEncodingException e){}




	return rtn;
	}

	@Override
	public boolean removeComment(int Index)
	{	return (1 == removeCommentNative(wsq1000Lib, Index));
	}

	@Override
	public byte[] getComment(int Index)
	{	return getCommentNative(wsq1000Lib, Index);
	}

	@Override
	public String getCommentString(int index)
	{	String rtn = null;

	// Decodes only comments whose stored type is the ISO8859_15 text type, compared by ordinal.
	// Any other type, such as a raw-byte comment, returns null.
	if (CommentType.ISO8859_15.getOrdinal() == getCommentType(index).getOrdinal())
	{
		byte[] comment = getComment(index);
		try
		{
			// The bytes are decoded with the same charset used when storing, so text written
			// through the String setters reads back unchanged. If the charset is unsupported, null
			// is returned.
			rtn = new String(comment, 0, comment.length, "ISO8859_15");
		}
		catch (UnsupportedEncodingException e)
		{}
	}
	return rtn;
	}

	@Override
	public CommentType getCommentType(int Index)
	{	return CommentType.getByOrdinal(getCommentTypeNative(wsq1000Lib, Index));
	}

	@Override
	public int getSegmentedTop()
	{	return getSegmentedMinRowNative(wsq1000Lib);
	}

	@Override
	public int getSegmentedBottom()
	{	return getSegmentedMaxRowNative(wsq1000Lib);
	}

	@Override
	public int getSegmentedLeft()
	{	return getSegmentedMinColNative(wsq1000Lib);
	}

	@Override
	public int getSegmentedRight()
	{
		return getSegmentedMaxColNative(wsq1000Lib);
	}

	@Override
	public byte[] getQualityImage(ImageFormat OutputFormat) throws WSQ1000Exception
	{	byte[] rtn = getQualityImageNative(wsq1000Lib, OutputFormat.getOrdinal());
	checkForError();
	return rtn;
	}

	@Override
	public int writeQualityImage(ImageFormat OutputFormat, String Filename) throws WSQ1000Exception
	{	int rtn = writeQualityImageNative(wsq1000Lib, OutputFormat.getOrdinal(), Filename);
	checkForError();
	return rtn;
	}

	@Override
	public byte[] getQualityKey(ImageFormat OutputFormat, int Width, int Height) throws WSQ1000Exception
	{	byte[] rtn = getQualityKeyNative(wsq1000Lib, OutputFormat.getOrdinal(), Height, Width);
	checkForError();
	return rtn;
	}

	@Override
	public int writeQualityKey(ImageFormat OutputFormat, int width, int height, String filename) throws WSQ1000Exception
	{	int rtn = writeQualityKeyNative(wsq1000Lib, OutputFormat.getOrdinal(), height, width, filename);
	checkForError();
	return rtn;
	}

	@Override
	public int getQualityCount(QualityType qualityType) throws WSQ1000Exception
	{	int rtn = getQualityCountNative(wsq1000Lib, qualityType.getOrdinal());
	checkForError();
	return rtn;
	}

	@Override
	public int getQualityScore() throws WSQ1000Exception
	{	int rtn = getQualityScoreNative(wsq1000Lib);
	checkForError();
	return rtn;
	}

	@Override
	public int getNfiqScore() throws WSQ1000Exception
	{	int rtn = getNfiqScoreNative(wsq1000Lib);
	checkForError();
	return rtn;
	}

	@Override
	public int getNumberMinutia() throws WSQ1000Exception
	{	int rtn = getNumberMinutiaNative(wsq1000Lib);
	checkForError();
	return rtn;
	}

	@Override
	public Point getMinutiaPoint(int index) throws WSQ1000Exception
	{	Point rtn = getMinutiaPointNative(wsq1000Lib, index);
	checkForError();
	return rtn;
	}

	@Override
	public MinutiaType getMinutiaType(int index) throws WSQ1000Exception
	{	MinutiaType rtn = MinutiaType.getByOrdinal(getMinutiaTypeNative(wsq1000Lib,index));
	checkForError();
	return rtn;
	}

	@Override
	public int getMinutiaAngle(int index) throws WSQ1000Exception
	{	int rtn = getMinutiaAngleNative(wsq1000Lib,index);
	checkForError();
	return rtn;
	}

	@Override
	public Point getCoreDeltaPoint(int index) throws WSQ1000Exception
	{	Point rtn = getCoreDeltaPointNative(wsq1000Lib,index);
	checkForError();
	return rtn;
	}

	@Override
	public CoreDeltaType getCoreDeltaType(int index) throws WSQ1000Exception
	{	System.out.println("getCoreDeltaTypeNative(wsq1000Lib, index) = "+getCoreDeltaTypeNative(wsq1000Lib, index));
		CoreDeltaType rtn = CoreDeltaType.getByOrdinal(getCoreDeltaTypeNative(wsq1000Lib, index));
		checkForError();
		return rtn;
	}

	@Override
	public int getNumberCoreDelta() throws WSQ1000Exception
	{	int rtn = getNumberCoreDeltaNative(wsq1000Lib);
	checkForError();
	return rtn;
	}

	@Override
	public int getLastErrorCode()
	{	return getLastErrorCodeNative(wsq1000Lib);
	}

	@Override
	public String getLastErrorDescription()
	{	return getLastErrorDescriptionNative(wsq1000Lib);
	}

	private void checkForError() throws WSQ1000Exception
	{
		// A nonzero code becomes an exception carrying the code, a symbolic name from
		// WSQ1000ErrorCodes and the native description. The error state must be read right after
		// the native call it refers to, which is why every checking wrapper calls this
		// immediately.
		int ecode = getLastErrorCode();
		if (ecode != 0)
		{
			throw new WSQ1000Exception(ecode, WSQ1000ErrorCodes.getErrorName(ecode), getLastErrorDescription());
		}
	}


	// JNI functions
	private native long createNative();
	private native void destroyNative(long wsq1000Lib);
	private native String getVersionNative(long wsq1000Lib);
	private native int setInputImageNative(long wsq1000Lib, int format, byte[] buf);
	/**
	 * Native signatures put height before width here and in the other raw-image, output-size and
	 * quality-key routines. The public wrappers above handle the swap.
	 */
	private native int setInputImageRawNative(long wsq1000Lib, byte[] buf, int height, int width, float resolution, int bpp);
	private native int readInputImageNative(long wsq1000Lib, int format, String filename);
	private native int readInputImageRawNative(long wsq1000Lib, String filename, int height, int width, float resolution, int bpp);
	private native int getInputImageFormatNative(long wsq1000Lib);
	private native int getInputImageRowsNative(long wsq1000Lib);
	private native int getInputImageColsNative(long wsq1000Lib);
	private native int setInputResolutionNative(long wsq1000Lib, int resMethod, float resolution);
	private native int getInputResMethodNative(long wsq1000Lib);
	private native float getInputResolutionNative(long wsq1000Lib);
	private native int getInputWsqScannerWhiteNative(long wsq1000Lib);
	private native int getInputWsqScannerBlackNative(long wsq1000Lib);
	private native int getInputWsqEncoderIDNative(long wsq1000Lib);
	private native String getInputJ2kSoftwareIDNative(long wsq1000Lib);
	private native int getNumInputQualityLayersNative(long wsq1000Lib);

	private native void setCompressWsqFactorNative(long wsq1000Lib, float qFactor);
	private native void setCompressWsqRatioNative(long wsq1000Lib, float ratio, int tolerance);
	private native void setCompressWsqBitrateNative(long wsq1000Lib, float bitrate, int tolerance);
	private native void setCompressWsqSizeNative(long wsq1000Lib, int maxBytes, int tolerance);
	private native void setCompressWsqScannerValuesNative(long wsq1000Lib, int black, int white);

	private native void setCompressLayerRatioNative(long wsq1000Lib, int layerIndex, float ratio);
	private native void clearCompressLayerRatiosNative(long wsq1000Lib);
	private native void setCompressLayerBitrateNative(long wsq1000Lib, int layerIndex, float bitrate);
	private native void clearCompressLayerBitratesNative(long wsq1000Lib);
	private native void setCompressLayerSizeNative(long wsq1000Lib, int layerIndex, int maxBytes);
	private native void clearCompressLayerSizesNative(long wsq1000Lib);

	private native void setCompressTileSizeNative(long wsq1000Lib, int tileHeight, int tileWidth);
	private native void setCompressJpgQualityNative(long wsq1000Lib, int quality);
	private native void setOutputExtractMethodNative(long wsq1000Lib, int method);
	/**
	 * Native order for the margins is top, left, bottom, right. setOutputCentering maps its left,
	 * top, right, bottom parameters to this order.
	 */
	private native void setOutputCenteringNative(long wsq1000Lib, int method, int top, int left, int bottom, int right);
	private native void setOutputSizeNative(long wsq1000Lib, int method, int height, int width);

	private native int getOutputResolutionLevelNative(long wsq1000Lib);
	private native void setOutputResolutionLevelNative(long wsq1000Lib, int resolutionLevel);
	private native float getOutputResolutionNative(long wsq1000Lib);
	private native void setOutputResolutionNative(long wsq1000Lib, float resolution);
	private native int getOutputResMethodNative(long wsq1000Lib);

	private native int getOutputQualityLevelNative(long wsq1000Lib);
	private native void setOutputQualityLevelNative(long wsq1000Lib, int level);

	private native byte[] getOutputImageNative(long wsq1000Lib, int format);
	private native int writeOutputImageNative(long wsq1000Lib, int format, String filename);

	private native float getCompRatioAchievedNative(long wsq1000Lib);
	private native int getOutputImageRowsNative(long wsq1000Lib);
	private native int getOutputImageColsNative(long wsq1000Lib);

	private native int getNumberCommentsNative(long wsq1000Lib);
	/**
	 * asString is 1 when the bytes come from one of the String overloads and 0 for raw byte
	 * arrays. A return value of 1 means success.
	 */
	private native int setCommentNative(long wsq1000Lib, int index, byte[] comment, int asString);
	private native int insertCommentNative(long wsq1000Lib, int index, byte[] comment, int asString);
	private native int removeCommentNative(long wsq1000Lib, int index);
	private native byte[] getCommentNative(long wsq1000Lib, int index);
	private native int getCommentTypeNative(long wsq1000Lib, int index);

	private native int getSegmentedMinRowNative(long wsq1000Lib);
	private native int getSegmentedMaxRowNative(long wsq1000Lib);
	private native int getSegmentedMinColNative(long wsq1000Lib);
	private native int getSegmentedMaxColNative(long wsq1000Lib);

	private native byte[] getQualityImageNative(long wsq1000Lib, int format);
	private native int writeQualityImageNative(long wsq1000Lib, int format, String filename);
	private native byte[] getQualityKeyNative(long wsq1000Lib, int format, int height, int width);
	private native int writeQualityKeyNative(long wsq1000Lib, int format, int height, int width, String filename);
	private native int getQualityCountNative(long wsq1000Lib, int qualityType);
	private native int getQualityScoreNative(long wsq1000Lib);
	private native int getNfiqScoreNative(long wsq1000Lib);

	private native int getNumberMinutiaNative(long wsq1000Lib);
	/**
	 * Returns a Point object built by native code, so that native code must be able to construct
	 * the Point class.
	 */
	private native Point getMinutiaPointNative(long wsq1000Lib, int index);
	private native int getMinutiaTypeNative(long wsq1000Lib, int index);
	private native int getMinutiaAngleNative(long wsq1000Lib, int index);

	private native Point getCoreDeltaPointNative(long wsq1000Lib, int index);
	private native int getCoreDeltaTypeNative(long wsq1000Lib, int index);
	private native int getNumberCoreDeltaNative(long wsq1000Lib);


	/**
	 * These two give access to the last-error state that checkForError reads after each checked
	 * call.
	 */
	private native int getLastErrorCodeNative(long wsq1000Lib);
	private native String getLastErrorDescriptionNative(long wsq1000Lib);




}
