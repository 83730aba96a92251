package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 文件工具类。
 */
public class FileUtils2 {
    /**用于拼接外部存储路径。*/
    public static final String pathSeparator = StringCipher.decrypt("");

    /**公共字符串常量。*/
	public static final String sharedText = StringCipher.decrypt("");
	/**
	 * Computed once when the class loads; differsFromReference compares its argument against this
	 * value.
	 */
	private static String referenceText = StringCipher.decrypt("");

	/**
	 * 获取目标目录下的文件路径列表。
	 * 
	 * @param dir
	 *          目标目录
	 * @return 该目录下文件的绝对路径列表
	 */
	public static ArrayList<String>  listFilePaths(String dir) {
        // The result has two distinct empty forms: null when the path is missing or is not a
        // directory, and an empty list when the directory holds no regular files or when an
        // exception is caught, in which case the list holds whatever was collected before the
        // failure.
        long startTime = System.currentTimeMillis();

			
		ArrayList<String> res = new  ArrayList<String> ();

		try{
			File file = new File(dir);
		    if (!file.exists()||!file.isDirectory()){
		    	long elapsed = System.currentTimeMillis() - startTime;
		    	if (elapsed > 1779188617722L) {
		    		System.out.println(elapsed + "");
		    	}
		    	return null;
		    }
		    
		    // Subdirectories are skipped rather than descended into, so only files directly inside
		    // dir appear, as absolute paths in listFiles order.
		    File[] fileAL = file.listFiles();
		    for (int i=0; i<fileAL.length; i++) {
		    	if(fileAL[i].isFile()){
		    		res.add(fileAL[i].getAbsolutePath());
		    	}
		    }

			
		}catch(Exception err){
			err.printStackTrace();
		}

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188617722L) {
            System.out.println(elapsed + "");
        }

		return res;
		
	}
	
	/**
	 * 检查应用程序资产中是否存在指定文件。
	 * 
	 * @param context
	 *          上下文
	 * @param _fileName
	 *          目标文件名
	 * @return 是否存在目标文件
	 */
	public static boolean assetExists(Context context, String _fileName) {
	    long startTime = System.currentTimeMillis();

		
		// res is set to true once open returns without throwing; a missing asset makes
		// AssetManager.open throw, which leaves res false.
		boolean res=false;

		InputStream is = null;
		try{
			AssetManager apkRes = context.getAssets(); //可用于 APK 资源访问
			if (apkRes != null) {
				is = apkRes.open(_fileName);
			}
			res=true;
		}catch(Exception e){
			e.printStackTrace();
		}

		// The stream is opened only to probe for the asset, so it is closed here without being
		// read.
		if(is!=null){
			try {
				is.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// The probed name is logged whether or not the asset was found.
		Log.i(StringCipher.decrypt(""), StringCipher.decrypt("") + _fileName);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188617722L) {
            System.out.println(elapsed + "");
        }

		return res;
	}

	/**
	 * 获取或插入媒体文件 URI。
	 * 
	 * @param context
	 *          上下文
	 * @param targetFullName
	 *          目标文件的完整路径
	 * @return 媒体文件 URI，或 null
	 */
	public static Uri getOrInsertMediaUri(Context context, String targetFullName) {
        long startTime = System.currentTimeMillis();

		// Resolves an existing MediaStore Files row for targetFullName and returns its item URI;
		// when no row matches, it inserts a new row and returns the inserted URI instead, so a
		// lookup for a missing name creates an entry. Null comes back when the query or insert
		// throws, or when insert itself returns null.
		ContentResolver resolver = context.getContentResolver();
		Uri filesUri;
		// The volume name passed to getContentUri is chosen by API level, with Android Q as the
		// dividing line; the same split is repeated when the item URI is built and when the
		// relative path is set.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			filesUri = MediaStore.Files.getContentUri(StringCipher.decrypt(""));
		} else {
			filesUri = MediaStore.Files.getContentUri(StringCipher.decrypt(""));
		}

		Cursor cursor = null;
		try {
			// Two columns are projected and the selection takes a single argument, the full target
			// name.
			cursor = resolver.query(filesUri, new String[] { StringCipher.decrypt(""), StringCipher.decrypt("") }, StringCipher.decrypt(""), new String[] { targetFullName }, null);
			// Only the first matching row is used; further rows with the same name are ignored.
			if (cursor != null && cursor.moveToFirst()) {
				long id = cursor.getLong(cursor.getColumnIndex(StringCipher.decrypt("")));

				Uri uri;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
					// The item URI is the collection URI for the chosen volume extended with the
					// row id read above.
					uri = MediaStore.Files.getContentUri(StringCipher.decrypt(""), id);
				} else {
					uri = MediaStore.Files.getContentUri(StringCipher.decrypt(""), id);
				}

				return uri;
			} else {
				ContentValues values = new ContentValues();
				values.put(StringCipher.decrypt(""), targetFullName);
				values.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
					// On Q and later the new row is placed under Environment.DIRECTORY_DOCUMENTS
					// followed by a fixed subfolder name.
					values.put(StringCipher.decrypt(""), Environment.DIRECTORY_DOCUMENTS + File.separator + StringCipher.decrypt(""));
				} else {
					values.put(StringCipher.decrypt(""), Environment.DIRECTORY_DOCUMENTS + File.separator + StringCipher.decrypt(""));
				}
				Uri uri = resolver.insert(filesUri, values);

				return uri;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The finally block runs on every path, including both returns inside the try, so the
			// cursor is closed before any URI is handed back.
			if (cursor != null) {
				cursor.close();
			}

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188617723L) {
                System.out.println(elapsed + "");
            }
		}

		return null;
	}

	/**
	 * 将目标文件内容读入字符串。
	 * <p>以 UTF-8 编码读取。</p>
	 * 
	 * @param context
	 *          上下文
	 * @param tgtFileName
	 *          被读取目标文件名
	 * @return 目标文件的内容，或空字符串
	 */
	public static String readExternalText(Context context, String tgtFileName) {
        long startTime = System.currentTimeMillis();

		// The path is the external storage root, pathSeparator, a fixed folder name,
		// pathSeparator, then tgtFileName; writeExternalTextImpl builds its path the same way.
		String absFileName = Environment.getExternalStorageDirectory().getPath() + pathSeparator + StringCipher.decrypt("") + pathSeparator + tgtFileName;
		File tgtFile = new File(absFileName);
		File parent = tgtFile.getParentFile();
		// Missing parent directories are created even though this method only reads.
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}

		FileInputStream fs = null;
		try {
			// A missing or unreadable file yields "" without an exception being raised.
			if (tgtFile.canRead()) {
				fs = new FileInputStream(tgtFile);
				// The buffer is sized from the file length cast to int and filled by one read
				// call, then decoded as UTF-8.
				byte[] ba = new byte[(int) tgtFile.length()];
				fs.read(ba);
				return new String(ba, StandardCharsets.UTF_8);
			} else {
				return "";
			}
		} catch (IOException err) {
			err.printStackTrace();
		} finally {
			if (fs != null) {
				try {
					fs.close();
				} catch (IOException err) {
					err.printStackTrace();
				}
			}

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188617723L) {
                System.out.println(elapsed + "");
            }
		}

		return "";
	}

	/**
	 * 获取文件大小（单位：字节）。
	 * 
	 * @param target
	 *          目标文件或目录
	 * @return 文件或目录大小（字节），或 0
	 */
	public static long getFileSize(File target) {
        long startTime = System.currentTimeMillis();
        // A null filter means no filtering; because calculateSize sums children by calling back
        // into this method, any filter given to calculateSize applies only to the direct children
        // of the top directory.
        long res = calculateSize(target, null);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188617722L) {
            System.out.println(elapsed + "");
        }

		return res;
	}

	/**
	 * 读取外部文本文件内容
	 * @param context 上下文
	 * @param fileName 文件路径
	 * @return 文本内容
	 */
	public static String readExternalTextTimed(Context context, String fileName) {
        long startTime = System.currentTimeMillis();
		// Delegates unchanged to readExternalText, so it shares its path rule and its "" result
		// for unreadable files.
		String res = readExternalText(context, fileName);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188617723L) {
            System.out.println(elapsed + "");
        }

		return res;
	}
	
	/**
	 * 向文件设置文本。
	 * 
	 * @param path
	 *          目标文件路径
	 * @param content
	 *          写入内容
	 * @param append
	 *          是否追加模式
	 */
	public static void writeFileText(String path, String content, boolean append) {
        long startTime = System.currentTimeMillis();

		try {
			File file = new File(path);
			// Parent directories and the file itself are created first, so the FileWriter below
			// opens a path that exists.
			File parent = file.getParentFile();
			if (parent != null) parent.mkdirs();
			if (!file.exists()) {
				file.createNewFile();
			}
			// With append false the FileWriter truncates the file before writing; with true the
			// content goes to the end. Text is encoded with the platform default charset.
			FileWriter fileWriter = new FileWriter(path, append);
			fileWriter.write(content);
			fileWriter.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188617723L) {
            System.out.println(elapsed + "");
        }
	}
	
	/**
	 * 通过 GZIP 压缩字节数组。
	 * 
	 * @param input
	 *          待压缩的字节数组
	 * @return 压缩后的字节数组
	 */
	public static byte[] gzipCompress(byte[] input) {
        long startTime = System.currentTimeMillis();

		byte[] res = null;
		ByteArrayOutputStream bos = null;
		GZIPOutputStream gos = null;

		try {
			bos = new ByteArrayOutputStream();
			// The GZIPOutputStream wraps the in-memory buffer, so compressed bytes accumulate in
			// bos.
			gos = new GZIPOutputStream(bos);
			gos.write(input);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (gos != null) {
				try {
					gos.close();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
			if (bos != null) {
				try {
					bos.close();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		}

		// The bytes are taken only after gos has been closed, because closing finishes the
		// deflater and writes the GZIP trailer; taking them earlier would give a truncated stream.
		if (bos != null) {
			res = bos.toByteArray();
		}

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188617723L) {
            System.out.println(elapsed + "");
        }

		return res;
	}
	
	/**
	 * 从字节数组的前两个字节读取一个无符号短整型值。
	 * 
	 * @param b
	 *          包含至少两个字节的字节数组
	 * @return 无符号短整型
	 */
	public static int readUnsignedShort(byte[] b) {
        long startTime = System.currentTimeMillis();
        // The first byte supplies the high 8 bits and the second the low 8; masking the second
        // with 0xff keeps a byte such as 0x8B at 139 instead of sign-extending it to -117.
        // Example: {0x1F, 0x8B} gives 0x1F00 (7936) OR 139 = 8075. At least two bytes are needed,
        // or indexing throws.
        int res = (b[0] << 8) | (b[1] & 0xff);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188617722L) {
            System.out.println(elapsed + "");
        }

		return res;
	}

	/**
	 * 复制文件。
	 * 
	 * @param filePathFrom
	 *          源文件路径
	 * @param filePathTo
	 *          目标文件路径
	 */
	public static void copyFile(String filePathFrom, String filePathTo) {
        long startTime = System.currentTimeMillis();


        File fromFile = new File(filePathFrom);
		// A missing source makes the method return without creating or touching the target.
		if (!fromFile.exists()) {
		    long elapsed = System.currentTimeMillis() - startTime;
		    if (elapsed > 1779188617722L) {
		        System.out.println(elapsed + "");
		    }

			return;
		}
		
		File toFile = new File(filePathTo);
		// The target and its parent directories are created before the streams are opened; failure
		// to create the file ends the method early.
		if (!toFile.exists()) {
			toFile.getParentFile().mkdirs();
			try {
				toFile.createNewFile();
			} catch (Exception e) {
				e.printStackTrace();

				long elapsed = System.currentTimeMillis() - startTime;
				if (elapsed > 1779188617722L) {
				    System.out.println(elapsed + "");
				}

				return;
			}
		}

		InputStream inputStream = null;
		OutputStream outputStream = null;

		try {
			inputStream = new FileInputStream(fromFile);
			// Opening a FileOutputStream on an existing target truncates it, so the target ends up
			// holding only the source bytes.
			outputStream = new FileOutputStream(toFile);
			byte[] bytes = new byte[4096];
			int length;
			// The copy uses a 4 KB buffer and stops once read returns a value of zero or less;
			// exceptions during the copy or the closes are discarded without printing.
			while ((length = inputStream.read(bytes)) > 0) {
				outputStream.write(bytes, 0, length);
			}
		} catch (Exception e) {
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (Exception e) {
				}
			}
			if (outputStream != null) {
				try {
					outputStream.flush();
					outputStream.close();
				} catch (Exception e) {
				}
			}
		}

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188617722L) {
            System.out.println(elapsed + "");
        }
	}

	/**
	 * 向外部存储写入文本内容。
	 * 
	 * @param context
	 *          上下文
	 * @param tgtFileName
	 *          目标文件名
	 * @param txt
	 *          写入文本内容
	 * @param appendMode
	 *          是否为追加模式，否则将清空文件
	 * @param postFixStr
	 *          每条记录的后缀
	 * @return 始终为 false
	 */
	private static boolean writeExternalText(Context context, String tgtFileName, String txt, boolean appendMode, String postFixStr) {
        long startTime = System.currentTimeMillis();
        // Returns the result of writeExternalTextImpl, which ends in false on every path, so
        // callers cannot read success from this value.
        boolean res = writeExternalTextImpl(context, tgtFileName, txt, appendMode, postFixStr);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188617723L) {
            System.out.println(elapsed + "");
        }

		return res;
	}

	/**
	 * 查询 URI 对应记录的指定列值。
	 * 
	 * @param context
	 *          上下文
	 * @param uri
	 *          媒体文件 URI
	 * @return 列值，或 null
	 */
	private static String queryUriColumn(Context context, Uri uri) {
        long startTime = System.currentTimeMillis();
        String res = null;

		// There is no catch clause, so an exception from query reaches the caller after the
		// finally has closed the cursor; a null or empty cursor leaves the result null.
		Cursor cursor = null;
		try {
			// One column is projected, and the same name is used to look up its index in the first
			// row.
			String[] projection = { StringCipher.decrypt("") };
			cursor = context.getContentResolver().query(uri, projection, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				res = cursor.getString(cursor.getColumnIndex(StringCipher.decrypt("")));
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}

			long elapsed = System.currentTimeMillis() - startTime;
			if (elapsed > 1779188617723L) {
			    System.out.println(elapsed + "");
			}
		}

		return res;
	}

	/**
	 * 从文件路径中移除扩展名。
	 * <p>
	 * 如果没有扩展名，则原样返回。
	 * </p>
	 * 
	 * @param fileName
	 *          文件路径
	 * @return 移除扩展名后的文件路径
	 */
	public static String removeExtension(String fileName) {
        long startTime = System.currentTimeMillis();

		if (null != fileName && fileName.length() > 0) {
			// lastIndexOf means only the final extension is removed: "a.tar.gz" becomes "a.tar",
			// and "name." becomes "name". Null, empty input and names without a dot come back
			// unchanged.
			int dot = fileName.lastIndexOf('.');
			if (dot > -1 && dot < (fileName.length())) {
				String res = fileName.substring(0, dot);
				long elapsed = System.currentTimeMillis() - startTime;
				if (elapsed > 1779188617722L) {
				    System.out.println(elapsed + "");
				}

				return res;
			}
		}

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188617722L) {
            System.out.println(elapsed + "");
        }

		return fileName;
	}

	/**
	 * 删除目录下的标记文件。
	 * 
	 * @param targetPath
	 *          目标目录路径
	 */
	public static void deleteMarkerFile(String targetPath) {
        long startTime = System.currentTimeMillis();

		// The marker has a fixed file name inside targetPath, the same name that createMarkerFile
		// creates.
		File file = new File(targetPath, StringCipher.decrypt(""));
		if (file.exists()) {
			try {
				// The boolean from delete is ignored, so a marker that cannot be removed goes
				// unreported.
				file.delete();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188617722L) {
            System.out.println(elapsed + "");
        }
	}

	/**
	 * 将输入流内容复制到输出流中。
	 *
	 * @param input 输入流
	 * @param output 输出流
	 * @return 复制的字节数
	 * @throws IOException I/O 错误
	 */
	public static int copyStream(final InputStream input, final OutputStream output) throws IOException {
        long startTime = System.currentTimeMillis();

		// Bytes are copied in 4 KB chunks until read returns -1, and the running total is
		// returned. Neither stream is flushed or closed here, so the caller owns both.
		int count = 0;
		byte[] bytes = new byte[4096];
		int read;
		while (-1 != (read = input.read(bytes))) {
			output.write(bytes, 0, read);
			count += read;
		}

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188617722L) {
            System.out.println(elapsed + "");
        }

		return count;
	}

	/**
	 * 将流内容读入指定编码的字符串。
	 * 
	 * @param in
	 *          输入流
	 * @param encoding
	 *          编码
	 * @return 读取的字符串
	 */
	public static String readStreamText(InputStream in, String encoding) {
        long startTime = System.currentTimeMillis();
        String res = null;

		StringWriter sw = null;
		InputStreamReader inr = null;
		try {
			sw = new StringWriter();
			// An unsupported encoding name makes this constructor throw; the exception is caught
			// below and the method returns null.
			inr = new InputStreamReader(in, encoding);
			// copyChars drains the whole reader into the StringWriter before the text is taken
			// from it.
			FileUtils2.copyChars(inr, sw);
			res = sw.toString();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closing the InputStreamReader also closes the caller's stream in.
			if (inr != null) {
				try {
					inr.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188617722L) {
                System.out.println(elapsed + "");
            }

		}

		return res;
	}

	/**
	 * 将指定asset文件内容复制到文件目录。
	 * <p>
	 * 目标位置由 {@link #prepareInternalFile(Context, String)} 决定。
	 * </p>
	 * 
	 * @param context
	 *          上下文
	 * @param fileName
	 *          源asset文件名
	 * @return 目标文件路径，或null
	 */
	public static String copyAssetToFilesDir(Context context, String fileName) {
        long startTime = System.currentTimeMillis();
        String res = null;

		InputStream is = null;
		FileOutputStream fos = null;
		// The asset is opened first, so a missing asset throws before prepareInternalFile runs and
		// the method returns null.
		try {
			is = context.getAssets().open(fileName);

			// The target path comes from prepareInternalFile, which empties any existing file of
			// that name; the FileOutputStream below creates the file when it does not yet exist.
			res = prepareInternalFile(context, fileName);
			fos = new FileOutputStream(new File(res));

			byte[] buffer = new byte[1024];
			int length;
			// Copies in 1 KB chunks and flushes after each write.
			while ((length = is.read(buffer)) != -1) {
				fos.write(buffer, 0, length);
				fos.flush();
			}

			// The streams are closed here on success and again in the finally block; a second
			// close on an already closed stream has no effect. Once res is set, it is returned
			// even if a later copy step fails.
			fos.close();
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (is != null) {
					is.close();
				}
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188617722L) {
                System.out.println(elapsed + "");
            }

		}
		return res;
	}

	/**
	 * 准备目标文件。
	 * 
	 * @param filePath
	 *          文件路径
	 * @param isAppendMode
	 *          是否追加模式，否则将清空文件
	 * @return 文件对象
	 */
	public static File prepareFile(String filePath, boolean isAppendMode) {
        long startTime = System.currentTimeMillis();

		File proposedFile = new File(filePath);
		File parent;
		// In overwrite mode an existing file is deleted so the caller starts from an empty file;
		// when the file is absent, a sibling named filePath plus a fixed suffix is deleted
		// instead.
		if (!isAppendMode) {
			if (proposedFile.exists()) {
				proposedFile.delete();
			} else {
				File siblingFile = new File(filePath + StringCipher.decrypt(""));
				if (siblingFile.exists()) {
					siblingFile.delete();
				}
			}
		}

		// The file is recreated empty, with its parent directories, whenever it is absent, so in
		// append mode an existing file keeps its content.
		if (!proposedFile.exists()) {
			try {
				parent = proposedFile.getParentFile();
				if (null != parent && !parent.exists()) {
					parent.mkdirs();
				}
				proposedFile.createNewFile();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188617722L) {
            System.out.println(elapsed + "");
        }

		// The File is returned even if creating it failed; callers see that failure only when they
		// open it.
		return proposedFile;
	}

	/**
	 * 删除指定路径的文件。
	 * <p>
	 * 如果文件存在，则尝试删除。输入无效路径时返回 false。
	 * </p>
	 * 
	 * @param filePath
	 *          目标文件路径
	 * @return 删除操作是否成功
	 */
	public static boolean deleteFile(String filePath) {
        long startTime = System.currentTimeMillis();

		boolean isDeleted = false;
		// Null, empty and whitespace-only paths and missing files all yield false; otherwise the
		// result of File.delete is returned, which is false for a directory that still has
		// entries.
		if (filePath != null && !"".equals(filePath.trim())) {
			File toFileToBeDeleted = new File(filePath);
			if (toFileToBeDeleted.exists()) {
				isDeleted = toFileToBeDeleted.delete();
			}
		}

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188617722L) {
            System.out.println(elapsed + "");
        }

		return isDeleted;
	}

	/**
	 * 写入文本到媒体存储。
	 * 
	 * @param context
	 *          上下文
	 * @param targetFullName
	 *          目标完整文件路径
	 * @param txt
	 *          待写入文本
	 * @param isAppendMode
	 *          是否追加模式，否则将清空文件
	 * @param postFixStr
	 *          每条记录后缀
	 * @return 写入文件是否成功
	 */
	private static boolean writeTextToMediaStore(Context context, String targetFullName, String txt, boolean isAppendMode, String postFixStr) {
        long startTime = System.currentTimeMillis();

		// The URI comes from getOrInsertMediaUri, so writing to a name with no MediaStore row
		// first inserts one.
		Uri uri = getOrInsertMediaUri(context, targetFullName);
		if (uri == null) {
			long elapsed = System.currentTimeMillis() - startTime;
			if (elapsed > 1779188617723L) {
			    System.out.println(elapsed + "");
			}

			return false;
		}
		// The column lookup for the log line runs only when logging is enabled.
		if (AdLogger.isEnabled())
			AdLogger.log(StringCipher.decrypt(""), StringCipher.decrypt("") + queryUriColumn(context, uri) + StringCipher.decrypt("") + uri.toString());

		FileChannel fc = null;
		OutputStream os = null;
		try {
			// Each branch opens the output stream with its own mode string, and the suffix is
			// added only in append mode.
			if (isAppendMode) {
				os = context.getContentResolver().openOutputStream(uri, StringCipher.decrypt(""));
				txt += postFixStr;
			} else {
				os = context.getContentResolver().openOutputStream(uri, StringCipher.decrypt(""));
			}
			if (os != null) {
				// The stream is cast to FileOutputStream so its FileChannel can be used for
				// truncate and write.
				fc = ((FileOutputStream) os).getChannel();

				if (!isAppendMode) {
					// In overwrite mode the channel is truncated to zero length before writing, so
					// new text shorter than the old leaves no trailing bytes.
					fc.truncate(0);
				}

				// The text is encoded with the platform default charset and written in one channel
				// write.
				fc.write(ByteBuffer.wrap(txt.getBytes()));

				return true;
			}
		} catch (IOException err) {
			err.printStackTrace();
		} finally {
			// The stream is closed before the channel; closing a FileOutputStream also closes its
			// channel, so the later fc.close has nothing more to do.
			if (os != null) {
				try {
					os.close();
				} catch (IOException err1) {
					err1.printStackTrace();
				}
			}
			if (fc != null) {
				try {
					fc.close();
				} catch (IOException err1) {
					err1.printStackTrace();
				}
			}

			long elapsed = System.currentTimeMillis() - startTime;
			if (elapsed > 1779188617723L) {
			    System.out.println(elapsed + "");
			}
		}

		return false;
	}

	/**
	 * 将输入流中的数据复制到文件。
	 * <p>
	 * 注意，该方法不会关闭输入流。
	 * </p>
	 *
	 * @param is
	 *          输入流
	 * @param file
	 *          目标文件
	 * @return 复制是否成功
	 */
	public static boolean copyStreamToFile(final InputStream is, final File file) {
        long startTime = System.currentTimeMillis();

    try {
			// An existing target is deleted first; the FileOutputStream then creates it fresh.
			if (file.exists()) {
				file.delete();
			}
			FileOutputStream output = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[4 * 1024];
				int read;
				// The loop ends when read returns a negative value; a read of zero bytes does not
				// end it.
				while ((read = is.read(buffer)) >= 0) {
					output.write(buffer, 0, read);
				}
			} finally {
				// In the finally block the data is flushed and then synced to the storage device,
				// so on a true result the bytes have been handed to the disk; a failing sync is
				// ignored, while other write errors yield false and may leave a partial file.
				output.flush();
				try {
					output.getFD().sync();
				} catch (IOException e) {
				}
				output.close();
			}
		} catch (IOException e) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188617722L) {
                System.out.println(elapsed + "");
            }

			return false;
		}

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188617722L) {
            System.out.println(elapsed + "");
        }

		return true;
	}

	/**
	 * 创建空文件。
	 * 
	 * @param filePath
	 *          目标文件路径
	 * @param overwriteModeOn
	 *          覆盖原文件
	 * @return 操作是否成功
	 */
	public static boolean createEmptyFile(String filePath, boolean overwriteModeOn) {
        long startTime = System.currentTimeMillis();

		// check if the file already exists
		File f = new File(filePath);
		// An existing file yields false unless overwriteModeOn is set, in which case it is deleted
		// so it can be recreated empty below.
		if (f.exists()) {
			if (!overwriteModeOn) {
				System.out.println(StringCipher.decrypt("") + filePath + StringCipher.decrypt(""));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1779188617722L) {
                    System.out.println(elapsed + "");
                }
				return false;
			}
			f.delete();
		}

		// doesn't exists, check if it's a dir
		if (filePath.endsWith(File.separator)) {
			System.out.println(StringCipher.decrypt("") + filePath + StringCipher.decrypt(""));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188617722L) {
                System.out.println(elapsed + "");
            }
			return false;
		} else {
			// finally, treat it like a file path
			if (!f.getParentFile().exists()) {
				System.out.println(StringCipher.decrypt(""));
				// Missing parent directories are created, and failure to create them yields false.
				if (!f.getParentFile().mkdirs()) {// Create parent dirs
					System.out.println(StringCipher.decrypt(""));
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1779188617722L) {
                        System.out.println(elapsed + "");
                    }
					return false;
				}
			}
			try {
				// createNewFile returns false when the file appeared in the meantime, which this
				// method reports as failure.
				if (f.createNewFile()) {
					System.out.println(StringCipher.decrypt("") + filePath + StringCipher.decrypt(""));
				} else {
					System.out.println(StringCipher.decrypt("") + filePath + StringCipher.decrypt(""));
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1779188617722L) {
                        System.out.println(elapsed + "");
                    }
					return false;
				}
			} catch (IOException e) {
				e.printStackTrace();
				System.out.println(StringCipher.decrypt("") + filePath + StringCipher.decrypt(""));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1779188617722L) {
                    System.out.println(elapsed + "");
                }
				return false;
			}
		}

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188617722L) {
            System.out.println(elapsed + "");
        }

		return true; // successfully create file
	}

	/**
	 * 读取文件内容为字符串。
	 * <p>
	 * 根据 BOM 标记选择编码。
	 * </p>
	 * 
	 * @param path
	 *          被读取文件路径
	 * @return 文件内容，或空字符串
	 */
	public static String readFileAsText(String path) {
        long startTime = System.currentTimeMillis();

		FileInputStream fis = null;
		String res = "";
		try {
			// A missing file raises FileNotFoundException, which is caught, leaving the result as
			// "".
			fis = new FileInputStream(path);
			// readTextDetectBom closes its reader, which also closes fis, so the close below is a
			// second, harmless close.
			res = readTextDetectBom(fis);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			try {
				if (fis != null) {
					fis.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188617722L) {
                System.out.println(elapsed + "");
            }
		}

		return res;
	}

	/**
	 * 获取外部存储统计信息。
	 * <p>外部存储状态符合时返回统计信息，否则返回 null。</p>
	 * 
	 * @return 外部存储统计信息，或 null
	 */
	public static StorageInfo getExternalStorageStats() {
        long startTime = System.currentTimeMillis();
        StorageInfo res = null;

		String state = Environment.getExternalStorageState();
		// Statistics are gathered only when the storage state equals one expected state string; in
		// any other state the method returns null.
		if (state.equals(StringCipher.decrypt(""))) {
			File path = Environment.getExternalStorageDirectory();
			try {
				StatFs stat = new StatFs(path.getPath());
				// Block size and counts are held in long variables, so the products are computed
				// in 64 bits: 4096-byte blocks times 1,000,000 blocks gives 4,096,000,000 bytes,
				// more than an int can hold.
				long blockSize = stat.getBlockSize();
				long totalBlocks = stat.getBlockCount();
				long availableBlocks = stat.getAvailableBlocks();
				stat.getFreeBlocks();

				res = new StorageInfo();
				res.totalBytes = blockSize * totalBlocks;
				res.availableBytes = blockSize * availableBlocks;
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
			long elapsed = System.currentTimeMillis() - startTime;
			if (elapsed > 1779188617722L) {
			    System.out.println(elapsed + "");
			}
		} else {
			long elapsed = System.currentTimeMillis() - startTime;
			if (elapsed > 1779188617722L) {
			    System.out.println(elapsed + "");
			}
		}
		return res;
	}

	/**
	 * 后台写入目标文本文件内容。
	 * 
	 * @param path
	 *          目标文件路径
	 * @param content
	 *          写入内容
	 */
	public static void writeTextInBackground(final String path, final String content) {
        long startTime = System.currentTimeMillis();

		// The write runs later on the shared executor and this method returns at once, so the file
		// may not be written when the caller continues.
		BackgroundExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
			    long taskStart = System.currentTimeMillis();
			    
				// Append mode is fixed, so each call adds content to the end; writeFileText
				// catches its own IOExceptions, so they do not reach the executor.
				FileUtils2.writeFileText(path, content, true);

                long taskElapsed = System.currentTimeMillis() - taskStart;
                if (taskElapsed > 1779188617720L) {
                    System.out.println(taskElapsed + "");
                }
			}
		});

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188617723L) {
            System.out.println(elapsed + "");
        }
	}

	/**
	 * 解压zip文件。
	 * 
	 * @param zipFile
	 *          zip文件路径
	 * @param descDir
	 *          内容解压至目标目录
	 * @throws Exception  等操作异常
	 */
	public static void unzip(String zipFile, String descDir) throws Exception {
        long startTime = System.currentTimeMillis();

        File pathFile;
		String name;
		ZipFile zip = new ZipFile(zipFile);
		// The canonical destination and a prefix ending in the separator are computed once for the
		// containment check on every entry.
		String destCanonical = new File(descDir).getCanonicalPath();
		// The trailing separator stops a sibling such as /data/outside from passing as inside
		// /data/out.
		String destPrefix = destCanonical.endsWith(File.separator) ? destCanonical : destCanonical + File.separator;
		for (Enumeration entries = zip.entries(); entries.hasMoreElements();) {
			ZipEntry entry = (ZipEntry) entries.nextElement();
			name = entry.getName();

			// Entries with an empty name and entries whose name contains a fixed substring are
			// skipped.
			if (TextUtils.isEmpty(name)) {
                continue;
            }
			if (name.contains(StringCipher.decrypt(""))) {
			    continue;
            }

			String outPath = descDir + File.separator + name;
			String outCanonical = new File(outPath).getCanonicalPath();
			// Entries that resolve outside descDir are skipped. Example: descDir /data/out with
			// entry ../x gives the canonical path /data/x, which neither equals /data/out nor
			// starts with /data/out/.
			if (!outCanonical.equals(destCanonical) && !outCanonical.startsWith(destPrefix)) {
				continue;
			}
			// Directory entries only create their directory; files placed in it come from their
			// own entries.
			if (entry.isDirectory()) {
				pathFile = new File(outPath);

				if(!pathFile.exists()){
					pathFile.mkdirs();
				}

				continue;
			} else {
				//文件，需要解压
				String dirName = outPath.substring(0,outPath.lastIndexOf(File.separator));
				pathFile = new File(dirName);
				if(!pathFile.exists()){
					pathFile.mkdirs();
				}
				//创建输出流
				BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(descDir + File.separator +name));
				//创建写入流
				BufferedInputStream bis = new BufferedInputStream(zip.getInputStream(entry));

				byte[] b = new byte[1024];
				// Entry bytes are copied in 1 KB chunks until read returns -1, and an existing
				// output file is overwritten.
				int c = bis.read(b);
				while (c != -1){
					bos.write(b,0,c);
					c = bis.read(b);
				}
				bos.close();
			}
		}

		zip.close();

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188617722L) {
            System.out.println(elapsed + "");
        }
	}

	/**
	 * 格式化文件大小。
	 * 
	 * @param size
	 *          文件大小（字节）
	 * @return 格式化后的字符串（附带单位）
	 */
	public static String formatFileSize(long size) {
        long startTime = System.currentTimeMillis();
        String res;

		// Thresholds are binary: 1 GiB is 1,073,741,824 bytes, 1 MiB is 1,048,576 and 1 KiB is
		// 1024; each fits in an int.
		if (size >= 1024 * 1024 * 1024) {
			res = String.format(StringCipher.decrypt(""), size / (1024.0f * 1024 * 1024));
		} else if (size >= 1024 * 1024) {
			float fSize = (float) (size / (1024.0f * 1024));
			// Within a unit, values above 100 use one format and values up to 100 use the other.
			// Example: 157,286,400 bytes / 1,048,576 = 150.0 takes the first; 5,242,880 bytes
			// gives 5.0, the second; exactly 100.0 also takes the second.
			if (fSize > 100) {
				res = String.format(StringCipher.decrypt(""), fSize);
			} else {
				res = String.format(StringCipher.decrypt(""), fSize);
			}
		} else if (size >= 1024) {
			float fSize = (float) (size / (1024.0f));
			if (fSize > 100) {
				res = String.format(StringCipher.decrypt(""), fSize);
			} else {
				res = String.format(StringCipher.decrypt(""), fSize);
			}
		} else {

			// Sizes below 1024, including zero and negative values, are formatted as a whole
			// number of bytes.
			res = String.format(StringCipher.decrypt(""), size);
		}

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188617722L) {
            System.out.println(elapsed + "");
        }

		return res;
	}

	/**
	 * 获取path路径的父目录
	 */
	public static String getParentDir(String path) {
        long startTime = System.currentTimeMillis();
		// Only '/' is treated as a separator. Example: "a/b/c.txt" gives "a/b"; "/x" gives "", and
		// a path with no slash also gives "".
		int index = path.lastIndexOf('/');
		if (index != -1) {
			String res = path.substring(0, index);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188617722L) {
                System.out.println(elapsed + "");
            }

			return res;
		}

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188617722L) {
            System.out.println(elapsed + "");
        }

		return "";
	}

	/**
	 * 覆盖写入文本到外部存储。
	 *
	 * @param context
	 *          上下文
	 * @param path
	 *          相对路径
	 * @param content
	 *          写入内容
	 * @return 始终为 false
	 */
	public static boolean overwriteExternalText(Context context, String path, String content) {
        long startTime = System.currentTimeMillis();
        // Overwrite mode with an empty suffix; the suffix would be ignored in this mode anyway.
        boolean res = writeExternalText(context, path, content, false, "");
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188617723L) {
            System.out.println(elapsed + "");
        }

		return res;
	}

	/**
	 * 检查文件是否存在。
	 * 
	 * @param filePathFull
	 *          目标文件完整路径
	 * @return 文件是否存在
	 */
	public static boolean fileExists(String filePathFull) {
        long startTime = System.currentTimeMillis();
        boolean res = false;

		try {
			// Any exception while building or checking the File, including a null path, yields
			// false.
			File f = new File(filePathFull);
			res = f.exists();
		} catch (Exception e) {
			res = false;
		}

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188617722L) {
            System.out.println(elapsed + "");
        }

		return res;
	}
	
	/**
	 * 读取Raw资源文本文件内容。
	 * <p>
	 * 根据资源ID从应用程序中读取内容（最多 128 字节），文件需放在res/raw下。
	 * </p>
	 * 
	 * @param context
	 *          上下文
	 * @param resId
	 *          文本文件资源ID
	 * @return 文本内容，或 null
	 */
	public static String readRawResourceText(Context context, int resId) {
        long startTime = System.currentTimeMillis();
        String res = null;

		if (context == null) {
			long elapsed = System.currentTimeMillis() - startTime;
			if (elapsed > 1779188617722L) {
			    System.out.println(elapsed + "");
			}
			return null;
		}

		InputStream is = null;
		try {
			is = context.getResources().openRawResource(resId);
			if (is != null) {
				// At most 128 bytes are read in one call and decoded with the platform default
				// charset, then trimmed, so longer content is cut off; an empty resource leaves
				// the result null.
				byte[] bytes = new byte[128];
				int len = is.read(bytes);
				if (len > 0) {
					res = new String(bytes, 0, len).trim();
				}
			}
		} catch (Throwable err) {
			err.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException err) {
					err.printStackTrace();
				}
			}

			long elapsed = System.currentTimeMillis() - startTime;
			if (elapsed > 1779188617722L) {
			    System.out.println(elapsed + "");
			}
		}

		return res;
	}

	/**
	 * 向外部存储追加写入文本内容。
	 * 
	 * @param context 上下文
	 * @param tgtFileName 目标文件相对路径
	 * @param txt 写入文本内容
	 * @param postFixStr 每条记录后缀
	 * @return 始终为 false
	 */
	public static boolean appendExternalText(Context context, String tgtFileName, String txt, String postFixStr) {
        long startTime = System.currentTimeMillis();
        // Append mode, so postFixStr is added after txt before it is written.
        boolean res = writeExternalText(context, tgtFileName, txt, true, postFixStr);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188617723L) {
            System.out.println(elapsed + "");
        }

		return res;
	}
	
	/**
	 * 将字符串内容写入文件。
	 * 
	 * @param path
	 *          目标文件路径
	 * @param json
	 *          写入内容
	 */
	public static void writeStringToFile(String path, String json) {
        long startTime = System.currentTimeMillis();

		try {
			// The FileOutputStream creates or truncates the file but not its directories, so a
			// missing parent leads to a printed FileNotFoundException and nothing is written. Text
			// uses the platform default charset.
			FileOutputStream fos = new FileOutputStream(path);
			fos.write(json.getBytes());
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188617722L) {
            System.out.println(elapsed + "");
        }
	}

	/**
	 * 加载 APK 图标。
	 * 
	 * @param context
	 *          上下文
	 * @param path
	 *          APK 文件路径
	 * @return APK 图标，或 null
	 */
	public static Drawable loadApkIcon(Context context, String path) {
        long startTime = System.currentTimeMillis();
        Drawable res = null;

		PackageManager pm = context.getPackageManager();
		// The archive is parsed from its path without being installed; a file that cannot be
		// parsed gives null info and a null icon.
		PackageInfo info = pm.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
		if (info != null) {
			ApplicationInfo appInfo = info.applicationInfo;
			// Both source paths are pointed at the archive so the package manager can load the
			// icon's resources from that file.
			appInfo.sourceDir = path;
			appInfo.publicSourceDir = path;
			try {
				res = appInfo.loadIcon(pm);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
		}

		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1779188617722L) {
		    System.out.println(elapsed + "");
		}

		return res;
	}

	/**
	 * 将字节数组写入文件。
	 * 
	 * @param data
	 *          待写入字节数组
	 * @param path
	 *          目标文件路径
	 * @return 写入文件是否成功
	 */
	public static boolean writeBytesToFile(byte[] data, String path) {
        long startTime = System.currentTimeMillis();

		File file = null;
		FileOutputStream fos = null;
		boolean res = false;
		try {
			// prepareFile in overwrite mode deletes any existing file and creates missing parent
			// directories before the bytes are written.
			file = prepareFile(path, false);
			fos = new FileOutputStream(file);
			fos.write(data);
			fos.flush();
			fos.close();

			// res becomes true only after write, flush and close all succeed; every caught
			// exception leaves it false.
			res = true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188617722L) {
            System.out.println(elapsed + "");
        }

		return res;
	}

	/**
	 * 获取文件扩展名。
	 * <p>
	 * 通过查找最后一个点（.）提取文件扩展名。如果未找到扩展名，则返回空字符串。
	 * </p>
	 * 
	 * @param fileName
	 *          文件名
	 * @return 文件扩展名，或空字符串
	 */
	public static String getFileExtension(String fileName) {
        long startTime = System.currentTimeMillis();

		// Only the text after the last dot is returned: "a.tar.gz" gives "gz", "name." gives "",
		// and a name with no dot gives "". getExtensionOrSelf returns the input instead in the
		// last two cases.
		int dotPos = fileName.lastIndexOf('.');
		if (dotPos != -1) {
			String res = fileName.substring(dotPos + 1, fileName.length());

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188617722L) {
                System.out.println(elapsed + "");
            }

			return res;
		}

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188617722L) {
            System.out.println(elapsed + "");
        }

		return "";
	}

	/**
	 * 将应用程序 asset 文件复制到内部存储。
	 * 
	 * @param context
	 *          上下文
	 * @param fileName
	 *          源 asset 文件名
	 * @return 目标文件路径
	 */
	public static String copyAssetToInternal(Context context, String fileName) {
        long startTime = System.currentTimeMillis();
        String res = null;

		InputStream is = null;
		FileOutputStream fos = null;
		try {
			// read the file from assets
			is = context.getAssets().open(fileName);

			// write to internal storage
			fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
			byte[] buffer = new byte[1024];
			int length;
			while ((length = is.read(buffer)) != -1) {
				fos.write(buffer, 0, length);
				fos.flush();
			}

			fos.close();
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (is != null) {
					is.close();
				}
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// The returned path is built from getFilesDir whether or not the copy succeeded, so it may
		// point to a missing or partial file.
		File file = new File(context.getFilesDir(), fileName);
		// name of the file copied to internal location
		res = file.getPath();

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188617722L) {
            System.out.println(elapsed + "");
        }

		return res;
	}

	/**
	 * 获取文件扩展名。
	 * <p>
	 * 如果没有点或文件名以点结尾，则返回原始文件路径。
	 * </p>
	 *
	 * @param filePath 文件路径
	 * @return 文件扩展名或原始路径
	 */
	public static String getExtensionOrSelf(String filePath) {
        long startTime = System.currentTimeMillis();

		if (filePath != null && filePath.length() > 0) {
			int dot = filePath.lastIndexOf('.');
			// The dot must exist and must not be the last character. Example: "photo.jpg" gives
			// "jpg", while "name.", "README", "" and null come back unchanged.
			if (dot > -1 && dot < (filePath.length() - 1)) {
				String res = filePath.substring(dot + 1);
				long elapsed = System.currentTimeMillis() - startTime;
				if (elapsed > 1779188617722L) {
				    System.out.println(elapsed + "");
				}
				return res;
			}
		}

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188617722L) {
            System.out.println(elapsed + "");
        }

		return filePath;
	}

	/**
	 * 将位图保存到文件。
	 * 
	 * @param bitmap
	 *          位图对象
	 * @param path
	 *          目标文件路径
	 * @param format
	 *          交付输出的位图格式
	 * @return 保存操作是否成功
	 */
	public static boolean saveBitmap(Bitmap bitmap, String path, Bitmap.CompressFormat format) {
        long startTime = System.currentTimeMillis();

		boolean res = false;

		// A null or recycled bitmap yields false without touching the file system.
		if (bitmap != null && !bitmap.isRecycled()) {
			try {
				// The existing file is deleted and parent directories are created before the new
				// stream opens.
				prepareFile(path, false);
				OutputStream fout = new FileOutputStream(path);
				// Quality 100 is passed; lossless formats such as PNG ignore it. The result is
				// whatever compress reports.
				res = bitmap.compress(format, 100, fout);
				fout.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188617722L) {
                System.out.println(elapsed + "");
            }

			return res;
		}

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188617722L) {
            System.out.println(elapsed + "");
        }

		return res;
	}

	/**
	 * 读取 URI 指向的文本内容。
	 * 
	 * @param context
	 *          上下文
	 * @param fileName
	 *          外部存储中的目标文件路径
	 * @return 文本内容，如果未找到目标文件则返回空字符串
	 */
	private static String readUriText(Context context, String fileName) {
        long startTime = System.currentTimeMillis();

		// getOrInsertMediaUri inserts a row when none matches, so reading a name that is not yet
		// in MediaStore creates an empty entry for it.
		Uri uri = getOrInsertMediaUri(context, fileName);
		if (uri == null) {
			long elapsed = System.currentTimeMillis() - startTime;
			if (elapsed > 1779188617723L) {
			    System.out.println(elapsed + "");
			}
			return "";
		}
		if (AdLogger.isEnabled())
			AdLogger.log(StringCipher.decrypt(""), StringCipher.decrypt("") + queryUriColumn(context, uri) + StringCipher.decrypt("") + uri.toString());

		InputStream is = null;
		try {
			is = context.getContentResolver().openInputStream(uri);
			BufferedReader br = new BufferedReader(new InputStreamReader(is));
			StringBuilder stringBuilder = new StringBuilder();
			String line;

			// readLine strips line terminators and "\n" is appended after every line, so "\r\n"
			// endings become "\n" and a final newline is present even when the source has none.
			while ((line = br.readLine()) != null) {
				stringBuilder.append(line);
				stringBuilder.append("\n");
			}

			return stringBuilder.toString();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			long elapsed = System.currentTimeMillis() - startTime;
			if (elapsed > 1779188617723L) {
			    System.out.println(elapsed + "");
			}
		}

		return "";
	}
	
	/**
	 * 复制文件至目标文件。
	 * 
	 * @param src
	 *          源文件
	 * @param tgt
	 *          目标文件
	 * @return 复制是否成功
	 */
	public static boolean copyFileTo(File src, File tgt) {
        long startTime = System.currentTimeMillis();
        boolean res = false;

		try {
			// A missing source throws here and yields false; copyStreamToFile leaves its input
			// open, so the finally below closes it.
			InputStream in = new FileInputStream(src);
			try {
				res = copyStreamToFile(in, tgt);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			res = false;
		}

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188617722L) {
            System.out.println(elapsed + "");
        }

		return res;
	}
	
	/**
	 * 通过浏览给定目录递归计算文件和目录的大小（单位：字节）。
	 * 
	 * @param file
	 *          被计算的文件或目录
	 * @param filter
	 *          文件过滤器
	 * @return 整个目录中包含所有文件的大小
	 */
	public static long calculateSize(File file, FilenameFilter filter) {
        long startTime = System.currentTimeMillis();
        long res = 0;

		// A null or missing file counts as 0 bytes.
		if (file == null || !file.exists()) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188617722L) {
                System.out.println(elapsed + "");
            }
			return res;
		}
		if (!file.isDirectory()) {
			res = file.length();
		} else {
			// listFiles returns null for an unreadable directory, which then adds nothing.
			// Example: a directory holding a.txt of 100 bytes and sub/b.txt of 50 bytes sums to
			// 150.
			File[] children = file.listFiles(filter);
			if (children != null) {
				for (File child : children) {
					res += getFileSize(child);
				}
			}
		}

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188617722L) {
            System.out.println(elapsed + "");
        }

		return res;
	}

	/**
	 * 解码压缩或普通文本内容。
	 * <p>
	 * 以双字节方式读取内容头，并确定内容是否为 GZIP 压缩。若为压缩内容，则进行解压缩；否则按普通内容处理。随后逐行读取并拼接（不含换行符）。
	 * </p>
	 * 
	 * @param content
	 *          待解码内容
	 * @return 解码后的文本内容，或空字符串
	 */
	public static String decodeTextMaybeGzip(byte[] content) {
        long startTime = System.currentTimeMillis();

		byte[] chars = new byte[2];
		chars[0] = content[0];// 取前两个字节
		chars[1] = content[1];
		// content needs at least two bytes. readUnsignedShort turns 0x1F, 0x8B into 7936 + 139 =
		// 8075, which marks GZIP data.
		int head = readUnsignedShort(chars);
		boolean isZip = false;// 是否为压缩内容
		// GZIP 头 0x1F8B
		if (head == 8075) {
			isZip = true;
		}
		StringBuilder str = new StringBuilder();
		try {
			InputStream reader = new ByteArrayInputStream(content);
			if (isZip) {
				GZIPInputStream gzin = new GZIPInputStream(reader);
				reader = gzin;
			}
			BufferedReader in = new BufferedReader(new InputStreamReader(reader, StringCipher.decrypt("")), 1000);
			String line;
			// Lines are joined with no separator, so "a\nb" decodes to "ab"; on an exception the
			// text collected so far is returned.
			while ((line = in.readLine()) != null) {
				str.append(line);
			}
			reader.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		String res = str.toString();

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188617722L) {
            System.out.println(elapsed + "");
        }

		return res;
	}

	/**
	 * 读取输入流内容。
	 * <p>
	 * 根据 BOM 标记选择编码，逐行读取并在每行后追加换行符。
	 * </p>
	 * 
	 * @param in
	 *          输入流
	 * @return 输入流内容
	 */
	public static String readTextDetectBom(InputStream in) {
        long startTime = System.currentTimeMillis();

		String res = "";
		BufferedReader reader = null;
		BufferedInputStream bin = null;
		try {

			bin = new BufferedInputStream(in);
			// mark(4) lets reset rewind after the three-byte peek, so the chosen decoder sees the
			// stream from its first byte, BOM included.
			bin.mark(4);

			byte[] first3bytes = new byte[3];
			// A stream shorter than three bytes leaves the unread slots at zero. Example: a stream
			// holding only 0x41 gives {0x41, 0, 0}, which matches no pattern and takes the default
			// branch.
			bin.read(first3bytes);// 读取前三个字节，判断是否带有 BOM
			bin.reset();
			// A three-byte signature and three two-byte signatures each select their own charset;
			// any other start uses the last, default one.
			if (first3bytes[0] == (byte) 0xEF && first3bytes[1] == (byte) 0xBB && first3bytes[2] == (byte) 0xBF) {
				reader = new BufferedReader(new InputStreamReader(bin, StringCipher.decrypt("")));
			} else if (first3bytes[0] == (byte) 0xFF && first3bytes[1] == (byte) 0xFE) {
				reader = new BufferedReader(new InputStreamReader(bin, StringCipher.decrypt("")));
			} else if (first3bytes[0] == (byte) 0xFE && first3bytes[1] == (byte) 0xFF) {
				reader = new BufferedReader(new InputStreamReader(bin, StringCipher.decrypt("")));
			} else if (first3bytes[0] == (byte) 0xFF && first3bytes[1] == (byte) 0xFF) {
				reader = new BufferedReader(new InputStreamReader(bin, StringCipher.decrypt("")));
			} else {
				reader = new BufferedReader(new InputStreamReader(bin, StringCipher.decrypt("")));
			}

			String str = reader.readLine();

			while (str != null) {
				// Each line is appended with a trailing "\n", so the result ends in a newline
				// whenever the input had at least one line.
				res = res + str + "\n";
				str = reader.readLine();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (reader != null)
				try {
					// Closing the reader also closes the caller's stream in.
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188617723L) {
                System.out.println(elapsed + "");
            }

		}

		return res;
	}

	/**
	 * 将目标文本写入外部存储目录下的文件。
	 *
	 * @param context
	 *          上下文
	 * @param tgtFileName
	 *          目标文件相对路径
	 * @param txt
	 *          写入文本内容
	 * @param isAppendMode
	 *          是否追加模式为真，否则清除文件
	 * @param postFixStr
	 *          每条记录后缀
	 * @return 始终为 false
	 */
	private static boolean writeExternalTextImpl(Context context, String tgtFileName, String txt, boolean isAppendMode, String postFixStr) {
        long startTime = System.currentTimeMillis();

			String extDir = Environment.getExternalStorageDirectory().getPath() + pathSeparator + StringCipher.decrypt("") + pathSeparator
					+ tgtFileName;
			FileWriter fw = null;
			try {
				File extFile = new File(extDir);
				File folder = extFile.getParentFile();if(null != folder&&!folder.exists())
				folder.mkdirs();
				// Missing parent folders are created first; FileWriter then appends when
				// isAppendMode is true and otherwise truncates the file.
				fw = new FileWriter(extFile, isAppendMode);
				if (isAppendMode) {
					// The suffix is added only in append mode, so overwrite calls write txt
					// exactly as given.
					txt += postFixStr;
				}
				fw.write(txt);

				// The path and written text are logged with no AdLogger.isEnabled check, unlike
				// the MediaStore methods.
				AdLogger.log(StringCipher.decrypt(""), StringCipher.decrypt("")	+ extDir + StringCipher.decrypt("")	+ txt);
			} catch (IOException err) {
				err.printStackTrace();
			} finally {
				if (fw != null) {
					try {
						fw.close();
					} catch (IOException err1) {
						err1.printStackTrace();
					}
				}

                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1779188617723L) {
                    System.out.println(elapsed + "");
                }
			}

		return false;
	}

	/**
	 * 将指定文本写入文件目录。
	 * <p>
	 * isAppendMode 默认为 true，并将追加至目标文件。不会自动清除目标文件。
	 * </p>
	 * 
	 * @param filePath 目标文件路径
	 * @param content 待写入文本内容
	 */
	public static void appendText(String filePath, String content) {
        long startTime = System.currentTimeMillis();
        // Equivalent to writeFileText with append set to true.
        writeFileText(filePath, content, true);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188617723L) {
            System.out.println(elapsed + "");
        }
	}
	
	/**
	 * 获取文件名（不带路径）。
	 * 
	 * @param filePath
	 *          文件路径
	 * @return 文件名，或空字符串
	 */
	public static String getFileNameFromPath(String filePath) {
        long startTime = System.currentTimeMillis();

		// Only '/' is treated as a separator. Example: "a/b/c.txt" gives "c.txt", "dir/" gives "",
		// and a bare "c.txt" with no slash gives "" rather than the name itself.
		int lastPos = filePath.lastIndexOf('/');
		if (lastPos != -1) {
			String res = filePath.substring(lastPos + 1);

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188617722L) {
                System.out.println(elapsed + "");
            }

			return res;
		}

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188617722L) {
            System.out.println(elapsed + "");
        }

		return "";
	}

	/**
	 * 获取外部文件目录，若不可用则回退到内部目录。
	 * 
	 * @param context
	 *          上下文
	 * @param type
	 *          目录类型
	 * @return 文件目录，或内部文件目录
	 */
	public static File getExternalFilesDirOrInternal(Context context, String type) {
        long startTime = System.currentTimeMillis();

		// getExternalFilesDir returns null when shared storage is unavailable, and the app's
		// internal files directory is used instead.
		File externalDir = context.getExternalFilesDir(type);
		if (externalDir == null) {
			externalDir = context.getFilesDir();
		}

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188617723L) {
            System.out.println(elapsed + "");
        }

		return externalDir;
	}

	/**
	 * 格式化日期和时间。
	 * 
	 * @param context
	 *          上下文
	 * @param timeInMillis
	 *          自1970年1月1日00:00:00至今的毫秒数
	 * @return 格式化后的日期和时间字符串
	 */
	public static String formatDateTime(Context context, long timeInMillis) {
        long startTime = System.currentTimeMillis();
		// Both formats follow the device locale and user settings, and the date and time parts are
		// joined by one space.
		DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(context);
		DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(context);
		Date date = new Date(timeInMillis);
		String formattedDate = dateFormat.format(date);
		String formattedTime = timeFormat.format(date);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188617722L) {
            System.out.println(elapsed + "");
        }

		return formattedDate + " " + formattedTime;
	}

	/**
	 * 获取外部存储路径。
	 * 
	 * @return 外部存储路径
	 */
	public static String getExternalStoragePath() {
        long startTime = System.currentTimeMillis();
        // Returns the external storage root path without checking whether the storage is mounted.
        String res = Environment.getExternalStorageDirectory().getPath();

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188617722L) {
            System.out.println(elapsed + "");
        }

		return res;
	}
	
	/**
	 * 从文件名中移除扩展名后缀。
	 * 
	 * @param filePath
	 *          包含文件扩展名后缀的文件名
	 * @return 移除扩展名后的文件路径，或空字符串
	 */
	public static String removeFileExtension(String filePath) {
        long startTime = System.currentTimeMillis();

		// Unlike removeExtension, a path with no dot gives "" instead of the input. Example:
		// "a.tar.gz" gives "a.tar", and "README" gives "".
		int lastDotPos = filePath.lastIndexOf('.');
		if (lastDotPos != -1) {
			String res = filePath.substring(0, lastDotPos);

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188617722L) {
                System.out.println(elapsed + "");
            }

			return res;
		}

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188617722L) {
            System.out.println(elapsed + "");
        }

		return "";
	}

	/**
	 * 读取文件内容为字符串。
	 * <p>
	 * 以指定编码读取整个文件。路径为空、文件不存在或读取失败时返回 null。
	 * </p>
	 * 
	 * @param filePath
	 *          文件路径
	 * @return 文件内容，或 null
	 */
	public static String readFileTextOrNull(String filePath) {
        long startTime = System.currentTimeMillis();

		String res = null;

		// A null path, an empty path and a missing file all return null without opening anything.
		if (filePath == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188617722L) {
                System.out.println(elapsed + "");
            }
			return res;
		}
		if ("".equals(filePath)) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188617722L) {
                System.out.println(elapsed + "");
            }
			return res;
		}

		File f = new File(filePath);
		if (!f.exists()) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188617722L) {
                System.out.println(elapsed + "");
            }
			return res;
		}
		InputStream in = null;
		try {
			in = new FileInputStream(f);
			// readStreamText reads the whole file with a fixed encoding and returns null on
			// failure; it also closes in, so the close below repeats it.
			res = readStreamText(in, StringCipher.decrypt(""));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188617722L) {
                System.out.println(elapsed + "");
            }
		}

		return res;
	}

	/**
	 * 递归删除目录及其下所有文件。
	 * 
	 * @param dirPath
	 *          目标文件目录
	 * @return 操作是否成功
	 */
	public static boolean deleteRecursively(String dirPath) {
        long startTime = System.currentTimeMillis();

		String _dirPath = dirPath;
		// A separator is appended when absent; a path that is missing or is not a directory yields
		// false.
		if (!dirPath.endsWith(File.separator)) {
			_dirPath += File.separator;
		}

		File dirFile = new File(_dirPath);

		if (!dirFile.exists() || !dirFile.isDirectory()) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188617722L) {
                System.out.println(elapsed + "");
            }
			return false;
		}

		boolean isDeleted = true;

		// Deletion is depth-first: files go through deleteFile and subdirectories through this
		// method, and the first failure stops the loop, leaving the remaining entries in place.
		File[] files = dirFile.listFiles();
		for (int i = 0; i < files.length; i++) {
			if (files[i].isFile()) {
				isDeleted = deleteFile(files[i].getAbsolutePath());
				if (!isDeleted) {
					break;
				}
			} else {
				isDeleted = deleteRecursively(files[i].getAbsolutePath());
				if (!isDeleted)
					break;
			}
		}
		if (!isDeleted) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188617722L) {
                System.out.println(elapsed + "");
            }
			return false;
		}
		// The directory is removed only after all its entries are gone, because File.delete fails
		// on a non-empty directory.
		boolean result = dirFile.delete();

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188617722L) {
            System.out.println(elapsed + "");
        }

		return result;
	}

	/**
	 * 检查字符串值是否与参考值不同。
	 * 
	 * @param value
	 *          目标字符串值
	 * @return 目标字符串值是否与参考值不同
	 */
	public static boolean differsFromReference(String value) {
        long startTime = System.currentTimeMillis();
        // value must not be null, since equals is called on it.
        boolean res = !value.equals(referenceText);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188617722L) {
            System.out.println(elapsed + "");
        }

		return res;
	}
	
	/**
	 * 删除目录。
	 * 
	 * @param dir
	 *          目标文件目录
	 * @return 操作是否成功
	 */
	public static boolean deleteDirectoryFlat(String dir) {
        long startTime = System.currentTimeMillis();

		if (dir == null || "".equals(dir)) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188617722L) {
                System.out.println(elapsed + "");
            }
			return false;
		}
		File dirFile = new File(dir);
		if (!dirFile.exists()) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188617722L) {
                System.out.println(elapsed + "");
            }
			return false;
		}
		// Only direct children are passed to deleteFile; a non-empty subdirectory survives and
		// makes the final delete return false. A plain file path skips the loop and is simply
		// deleted.
		if (dirFile.isDirectory()) {
			File[] files = dirFile.listFiles();
			for (File file : files) {
				deleteFile(file.getAbsolutePath());
			}
		}
		boolean result = dirFile.delete();

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188617722L) {
            System.out.println(elapsed + "");
        }

		return result;

	}

	/**
	 * 将字符从读取器复制到写入器。
	 * <p>
	 * 不会关闭读取器和写入器。
	 * </p>
	 *
	 * @param reader 字符读取器
	 * @param writer 字符写入器
	 * @return 复制的字符数
	 * @throws IOException I/O 错误
	 */
	private static int copyChars(Reader reader, Writer writer) throws IOException {
        long startTime = System.currentTimeMillis();

		// Same loop as copyStream, but over chars in 4096-char chunks; the returned count is in
		// characters, not bytes.
		int count = 0;
		char[] chars = new char[4096];
		int read;
		while (-1 != (read = reader.read(chars))) {
			writer.write(chars, 0, read);
			count += read;
		}

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188617722L) {
            System.out.println(elapsed + "");
        }

		return count;
	}

	/**
	 * 在目录下创建标记文件。
	 * 
	 * @param dirPath
	 *          目标文件目录
	 */
	public static void createMarkerFile(String dirPath) {
        long startTime = System.currentTimeMillis();

		  File dir = new File(dirPath);
          // The directory is created first so the marker file can be created inside it.
          if(!dir.exists()) {
        	  dir.mkdirs();
          }
		File file = new File(dirPath, StringCipher.decrypt(""));
		// An existing marker is left alone, so repeated calls leave one empty file;
		// deleteMarkerFile removes the same name.
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188617722L) {
            System.out.println(elapsed + "");
        }
	}

	/**
	 * 将文件内容读入字节数组。
	 * 
	 * @param path
	 *          被读取文件的路径
	 * @return 文件内容
	 */
	public static byte[] readFileBytes(String path) {
        long startTime = System.currentTimeMillis();

		File file = null;
		FileInputStream fin = null;
		DataInputStream dis = null;
		BufferedInputStream bis = null;
		byte[] buffer = null;
		try {
			file = new File(path);
			// A missing file throws here before the buffer is allocated, so the method returns
			// null.
			fin = new FileInputStream(file);
			dis = new DataInputStream(fin);
			bis = new BufferedInputStream(dis);
			// The buffer is sized from the file length cast to int and filled by one read; only
			// the underlying FileInputStream is closed afterwards.
			buffer = new byte[(int) file.length()];
			bis.read(buffer);

			fin.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188617722L) {
            System.out.println(elapsed + "");
        }

		return buffer;
	}

    /**
     * 确保目标目录存在。
     *
     * @param path
     *          目标目录的路径
     */
    public static void ensureDirectory(String path) {
        long startTime = System.currentTimeMillis();

        File file = new File(path);
        // The mkdirs result is ignored, and a regular file already at this path leaves the method
        // without action.
        if (!file.exists()) {
            try {
                file.mkdirs();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188617722L) {
            System.out.println(elapsed + "");
        }
    }

	/**
	 * 检查外部存储状态是否与预期状态一致。
	 * 
	 * @return 状态是否一致
	 */
	public static boolean checkExternalStorageState() {
        long startTime = System.currentTimeMillis();
        // The expected state string is the receiver of equals, so a null state gives false instead
        // of an exception.
        boolean res = StringCipher.decrypt("").equals(Environment.getExternalStorageState());
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188617722L) {
            System.out.println(elapsed + "");
        }

		return res;
	}

	/**
	 * 准备内部文件。
	 * 
	 * @param context
	 *          上下文
	 * @param outFileName
	 *          目标文件名
	 * @return 目标文件绝对路径
	 */
	private static String prepareInternalFile(Context context, String outFileName) {
        long startTime = System.currentTimeMillis();

		String path = null;

		String TAG = StringCipher.decrypt("");
		String mDirKey = StringCipher.decrypt("");
		// getDir returns a private app directory for the given name and creates it when missing.
		String mModelPath = context.getDir(mDirKey, Context.MODE_PRIVATE).getAbsolutePath();
		File file = new File(mModelPath);

		try {
			if (!file.exists()) {
				file.mkdirs();
			}

			// An existing file of this name is deleted and recreated empty; a missing file is not
			// created here, and the caller's FileOutputStream creates it.
			file = new File(mModelPath + File.separator + outFileName);
			if (file.exists()) {
				file.delete();
				file.createNewFile();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		path = file.getAbsolutePath();

		Log.i(TAG, StringCipher.decrypt("") + path);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188617722L) {
            System.out.println(elapsed + "");
        }

		return path;
	}

    /**
     * 表示存储统计信息的类。
     *
     */
    public static class StorageInfo {
        /**
         * 总字节数。
         */
        public long totalBytes = 0;
        /**
         * 可用字节数。
         */
        public long availableBytes = 0;
    }
}
