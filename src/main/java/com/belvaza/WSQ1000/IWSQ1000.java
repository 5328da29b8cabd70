/*
 * Declares the contract of an image engine: callers load an input image from a file or byte array,
 * set compression and output options, query results such as quality counts, minutiae, core and
 * delta points and comments, and fetch or write output images. The int constants below supply the
 * codes held by the small constant classes such as CompressMethod and CenterMethod. Most
 * operations report failure through WSQ1000Exception, and getLastErrorCode and
 * getLastErrorDescription expose error details.
 */
package com.belvaza.WSQ1000;

public interface IWSQ1000
{
	int END_OF_LIST = -1;
	
	int J2K_COMPLIANT_COMPRESSION = -1;

	// Enumeration for comment (text insertion) storage type
	int COMMENT_TYPE_BINARY			= 0;
	/**
	 * Codes 0 and 1 become the ordinals of CommentType.BINARY and CommentType.ISO8859_15, so
	 * changing a value here changes what CommentType.getByOrdinal matches.
	 */
	int COMMENT_TYPE_ISO_8859		= 1;

	// Enumeration for WSQ compression
	int COMP_METHOD_QFACTOR			= 0;
	/**
	 * CompressMethod takes its ordinals from these four values, so getByOrdinal(COMP_METHOD_RATIO)
	 * yields RATIO.
	 */
	int COMP_METHOD_RATIO			= 1;
	int COMP_METHOD_BITRATE			= 2;
	int COMP_METHOD_SIZE			= 3;
	
	// Enumeration for Output centering method
	int CENTER_METHOD_INPUT			= 0;
	/**
	 * Read by CenterMethod for INPUT, SEGMENT and MANUAL; setOutputCentering takes that
	 * CenterMethod rather than these ints.
	 */
	int CENTER_METHOD_SEGMENT		= 1;
	int CENTER_METHOD_MANUAL		= 2;
	
	//enumeration for output size method
	int SIZE_METHOD_INPUT			= 0;
	int SIZE_METHOD_SEGMENT		= 1;
	int SIZE_METHOD_MANUAL		= 2;

	// Enumeration for output extract method
	int EXTRACT_METHOD_FULL		= 0;
	/**
	 * Supply the ordinals of ExtractMethod.FULL and ExtractMethod.SEGMENT.
	 */
	int EXTRACT_METHOD_SEGMENT	= 1;
	
	// Enumeration for image quality count type
	int QUAL_CNT_TYPE_GOOD    = 0;
	/**
	 * Each value is the ordinal of the QualityType constant with the same suffix, from GOOD at 0
	 * to TOTAL at 5.
	 */
	int QUAL_CNT_TYPE_DARK    = 1;
	int QUAL_CNT_TYPE_LIGHT   = 2;
	int QUAL_CNT_TYPE_POOR    = 3;
	int QUAL_CNT_TYPE_BKGRD   = 4;
	int QUAL_CNT_TYPE_TOTAL   = 5;

	// Image Dimension Definitions
	int MIN_IMAGE_HEIGHT  = 65;
	/**
	 * The bounds of 65 and 12000 are only declared here; no method of the interface is tied to
	 * them.
	 */
	int _MIN_IMAGE_WIDTH   = 65;
	int MAX_IMAGE_WIDTH   = 12000;
	int MAX_IMAGE_HEIGHT  = 12000;

	// Enumeration for input resolution method
	int RES_METHOD_AUTO	= 0;
	/**
	 * Back ResMethod.AUTO and ResMethod.FIXED, which setInputResolution takes together with a
	 * resolution value.
	 */
	int RES_METHOD_FIXED	= 1;
	
	//Enumeration for output resolution description method
	int OUT_RES_METHOD_LEVEL 		= 0;//output resolution given as a level
	int OUT_RES_METHOD_FIXED 		= 1;//output resolution given as a fixed value

	//Class to store point values
	public class Point { public int x, y; }

	String getVersion();
	int getLastErrorCode();
	String getLastErrorDescription();

	/**
	 * The file readers take a path; the Raw forms take no ImageFormat and instead receive width,
	 * height, resolution and bit depth as arguments.
	 */
	int readInputImage(ImageFormat imgIn, String strInFile) throws WSQ1000Exception;
	int readInputImageRaw(String strInFile, int iWidth, int iHeight, double dRes, int iBitDepth) throws WSQ1000Exception;
	int setInputImage(ImageFormat imgIn, byte[] baPixels) throws WSQ1000Exception;
	int setInputImageRaw(byte[] baPixels, int iWidth, int iHeight, double dRes, int iBitDepth) throws WSQ1000Exception;

	int getInputImageWidth();
	int getInputImageHeight();
	ImageFormat getInputImageFormat();
	int getNumInputQualityLayers() throws WSQ1000Exception;
	int getInputWsqEncoderID() throws WSQ1000Exception;
	String getInputJ2kSoftwareID() throws WSQ1000Exception;
	double getInputResolution();
	int setInputResolution(ResMethod resmIn, double dRes) throws WSQ1000Exception;
	ResMethod getInputResMethod();
	int getInputWsqScannerBlack() throws WSQ1000Exception;
	int getInputWsqScannerWhite() throws WSQ1000Exception;

	void setCompressWsqRatio(double ratio, int size) throws WSQ1000Exception;
	void setCompressWsqSize(int size, int levels) throws WSQ1000Exception;
	void setCompressWsqBitrate(double ratio, int size) throws WSQ1000Exception;
	void setCompressWsqScannerValues(int black, int white) throws WSQ1000Exception;
	void setCompressLayerRatio(int layer, double ratio) throws WSQ1000Exception;
	/**
	 * Each clearCompressLayer method pairs with the setCompressLayer method of the same kind and,
	 * unlike it, declares no exception.
	 */
	void clearCompressLayerRatios();
	void setCompressLayerSize(int layer, int size) throws WSQ1000Exception;
	void clearCompressLayerSizes();
	void setCompressLayerBitrate(int layer, double bitrate) throws WSQ1000Exception;
	void clearCompressLayerBitrates();
	void setCompressTileSize(int Width, int Height) throws WSQ1000Exception;
	void setCompressJpgQuality(int iQuality) throws WSQ1000Exception;
	void setCompressWsqFactor(double factor) throws WSQ1000Exception;
	double getCompRatioAchieved() throws WSQ1000Exception;
	
	void setOutputSize(SizeMethod sm, int size, int levels);
	void setOutputCentering(CenterMethod meth, int black, int white, int dim, int levels) throws WSQ1000Exception;
	void setOutputExtractMethod(ExtractMethod segm);
	int getQualityCount(QualityType qtype) throws WSQ1000Exception;
	double getOutputResolution();
	OutputResMethod getOutputResMethod();
	int getOutputQualityLevel();
	int getQualityScore() throws WSQ1000Exception;
	int getNfiqScore() throws WSQ1000Exception;
	int getSegmentedTop();
	int getSegmentedLeft();
	int getSegmentedRight();
	int getSegmentedBottom();
	int getNumberMinutia() throws WSQ1000Exception;
	/**
	 * Minutia and core/delta positions come back as IWSQ1000.Point, whose x and y are public
	 * mutable ints.
	 */
	Point getMinutiaPoint(int ID) throws WSQ1000Exception;
	int getMinutiaAngle(int ID) throws WSQ1000Exception;
	MinutiaType getMinutiaType(int ID) throws WSQ1000Exception;
	/* Generic read and write of images and keys.                       */
	byte[] getOutputImage(ImageFormat imgOut) throws WSQ1000Exception;
	byte[] getQualityImage(ImageFormat imgOut) throws WSQ1000Exception;
	byte[] getQualityKey(ImageFormat imgOut, int range, int ncolors) throws WSQ1000Exception;
	int writeOutputImage(ImageFormat imgOut, String strOutFile) throws WSQ1000Exception;
	int writeQualityImage(ImageFormat imgOut, String strOutFile) throws WSQ1000Exception;
	int writeQualityKey(ImageFormat imgOut, int range, int ncolors, String strOutFile) throws WSQ1000Exception;
	void destroy();
	// Comment Functions
	boolean insertComment(int Type, byte[] baComment);
	/**
	 * Comments are added with a plain int type but read back through getCommentType as a
	 * CommentType, and none of the comment methods declares WSQ1000Exception.
	 */
	boolean insertComment(int Type, String strComment);
	boolean setComment(int Index, byte[] baComment);
	boolean setComment(int Index, String strComment);
	byte[] getComment(int Index);
	boolean removeComment(int Index);
	String getCommentString(int Index);
	CommentType getCommentType(int Index);
	int getNumberComments();
	// Core and Delta Point Functions
	int getNumberCoreDelta() throws WSQ1000Exception;
	Point getCoreDeltaPoint(int Index) throws WSQ1000Exception;
	CoreDeltaType getCoreDeltaType(int Index) throws WSQ1000Exception;
	int getOutputImageHeight() throws WSQ1000Exception;
	int getOutputImageWidth() throws WSQ1000Exception;
	void setOutputResolution(double newres) throws WSQ1000Exception;
	void setOutputQualityLevel(int newLevel) throws WSQ1000Exception;
	/**
	 * Unlike setOutputResolution and setOutputQualityLevel, this level setter declares no
	 * WSQ1000Exception.
	 */
	void setOutputResolutionLevel(int newLevel);
	int getOutputResolutionLevel();
	
}
