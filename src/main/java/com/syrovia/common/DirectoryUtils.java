/*
 * Static helpers for local directories: create, test, delete, copy, move, list contents and find
 * temp files, all working on path strings or File objects. Failures are mostly reported as false
 * or an empty result instead of being thrown, with details logged through the shared logger. Copy
 * and move walk a tree by calling themselves for each subdirectory, and build child paths by
 * joining a separator-terminated parent with each entry name. Move first tries one rename of the
 * whole tree and falls back to moving entry by entry, then deletes the emptied source.
 */
package com.syrovia.common;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * 文件夹/目录工具类。
 */
public abstract class DirectoryUtils
{
	/**
	 * Shared by the methods below to log a failure together with the path and the exception text.
	 */
	public static final Logger logger = Logger.get("DzCommon");

	/**
	 * 如果不存在指定文件夹/目录，则创建一个。
	 *
	 * @param dir : 文件夹/目录的名称
	 *
	 * @return 返回指定的文件夹/目录已经存在，或者创建成功则返回true。
	 */
	public static boolean createDirectory(String dir)
	{
		// A null or empty name yields false without touching the file system.
		if (TextUtils.isEmpty(dir))
		{
			return false;
		}

		try
		{
			File file = new File(dir);

			// An existing directory counts as success here, because mkdirs returns false when it
			// had nothing to create.
			if (isExistingDirectory(file))
			{
				return true;
			}

			// mkdirs also creates any missing parents; a regular file already at the path makes it
			// fail.
			return file.mkdirs();
		}
		catch (Throwable e)
		{
			logger.error("", "DzDirectory.create(%s) failed for %s", dir, e.toString());
		}

		return false;
	}

	/**
	 * 判断是否存在对应的文件夹/目录。
	 *
	 * @param dir : 文件夹/目录的名称
	 *
	 * @return 返回指定的文件夹/目录是否存在。
	 */
	public static boolean isExistingDirectory(String dir)
	{
		if (!TextUtils.isEmpty(dir))
		{
			try
			{
				return isExistingDirectory(new File(dir));
			}
			catch (Exception e)
			{
				logger.error("", "DzDirectory.exists(%s) failed for %s", dir, e.toString());
			}
		}

		return false;
	}

	/**
	 * 判断是否存在指定的文件夹/目录。
	 *
	 * @param dir : File类的对象实例
	 *
	 * @return 返回指定的文件夹/目录是否存在。
	 */
	public static boolean isExistingDirectory(File dir)
	{
		try
		{
			// Both checks are needed: a regular file at the path exists but is not a directory, so
			// it yields false.
			return dir.exists() && dir.isDirectory();
		}
		catch (Exception e)
		{
			logger.error("", "DzDirectory.exists(%s) failed for %s", dir.getPath(), e.toString());
		}

		return false;

	}

	/**
	 * 递归删除指定的文件夹/目录，包括里面的所有文件和子文件夹/目录。
	 *
	 * @param dir : 文件夹/目录的名称
	 *
	 * @return 返回指定的文件夹/目录已经被删除，或者不存在。
	 */
	public static boolean deleteDirectory(String dir)
	{
		return deleteDirectory(dir, true);
	}

	/**
	 * 递归删除指定文件夹/目录的所有文件和子文件夹/目录。
	 *
	 * @param dir             : 文件夹/目录的名称
	 * @param removeContainer : 是否要删除文件夹/目录本身
	 *
	 * @return 返回对应删除指定的文件夹/目录，或者不存在。
	 */
	public static boolean deleteDirectory(String dir, boolean removeContainer)
	{
		try
		{
			// The recursion and the keep-or-remove choice for the top directory are handled by
			// FileUtils; a null dir makes new File throw, which is caught and logged below.
			return FileUtils.deleteRecursively(new File(dir), removeContainer);
		}
		catch (Throwable e)
		{
			logger.error("", "DzDirectory.delete(%s, %s) failed for %s", dir, removeContainer, e.toString());
		}

		return false;
	}

	/**
	 * 复制指定的源文件夹/目录到指定的目标文件夹/目录。
	 *
	 * @param srcDir : 源文件夹/目录的名称
	 * @param dstDir : 目标文件夹/目录的名称
	 *
	 * @return 返回对应复制成功。
	 */
	public static boolean copyDirectory(String srcDir, String dstDir)
	{
		return copyDirectory(srcDir, dstDir, true);
	}

	/**
	 * @param srcDir        源文件夹/目录的名称
	 * @param dstDir        目标文件夹/目录的名称
	 * @param overrideExist 是否覆盖已存在的文件
	 *
	 * @return 返回对应复制成功。
	 */
	public static boolean copyDirectory(String srcDir, String dstDir, boolean overrideExist)
	{
		// Both paths must be non-empty, the destination must already be a directory, and the
		// source must be a directory with at least one entry, otherwise the result is false.
		if (!DzString.isEmpty(srcDir) && !DzString.isEmpty(dstDir))
		{
			try
			{
				if (!overrideExist && FileUtils.isFile(dstDir))
				{
					// 不允许覆盖已存在的文件
					return false;
				}

				if (!isExistingDirectory(dstDir))
				{
					// 目标文件夹/目录不存在
					return false;
				}

				File src = new File(srcDir);

				if (isExistingDirectory(src))
				{
					String files[] = src.list();
					// list() gives null when the source cannot be listed, which is treated like an
					// empty directory and fails the copy.
					int len = files == null ? 0 : files.length;

					if (len == 0)
					{
						// 源目录为空
						return false;
					}

					// The roots are normalised here so that each child path below is built by
					// concatenating root and entry name.
					String srcPath = FileUtils.ensureTrailingSeparator(srcDir);
					String dstPath = FileUtils.ensureTrailingSeparator(dstDir);

					for (int i = 0; i < len; ++i)
					{
						String path = files[i];
						String oldFile = srcPath + path;
						String newFile = dstPath + path;
						File old = new File(oldFile);

						if (old.isDirectory())
						{
							// The subdirectory is created at the destination first, so the
							// recursive call finds the existing destination it requires.
							if (!createDirectory(newFile))
							{
								return false;
							}

							String subFiles[] = old.list();

							// An empty subdirectory is only created, not recursed into, because
							// the recursive call rejects an empty source and would fail the whole
							// copy.
							if ((subFiles == null || subFiles.length > 0)
									&& !copyDirectory(oldFile, newFile, overrideExist))
							{
								return false;
							}
						}
						else
						{
							if (!old.exists())
							{
								// OldFileName not exist
								logger.error("--Method--", "copyFolder:  oldFile not exist.");
								return false;
							}
							else if (!old.isFile())
							{
								// OldFileName not file
								logger.error("--Method--", "copyFolder:  oldFile not file.");
								return false;
							}
							else if (!old.canRead())
							{
								// OldFileName cannot read
								logger.error("--Method--", "copyFolder:  oldFile cannot read.");
								return false;
							}

							// With overriding off, an existing destination file is kept and the
							// loop moves on to the next entry instead of failing.
							if (!overrideExist && new File(newFile).exists())
							{
								// 不允许覆盖已存在的文件，保留它并复制其余文件
								continue;
							}

							FileInputStream fileInputStream = null;
							FileOutputStream fileOutputStream = null;
							try
							{
								fileInputStream = new FileInputStream(oldFile);
								fileOutputStream = new FileOutputStream(newFile);
								// Copies in 1024-byte chunks, writing only the bytes read each
								// time, so a final partial read of 300 bytes writes exactly 300.
								byte[] buffer = new byte[1024];
								int size = 0;
								while ((size = fileInputStream.read(buffer)) != -1)
								{
									fileOutputStream.write(buffer, 0, size);
								}
								fileOutputStream.flush();
							}
							finally
							{
								// The nested finally blocks close the output stream even when
								// closing the input stream throws.
								try
								{
									if (fileInputStream != null)
									{
										fileInputStream.close();
									}
								}
								finally
								{
									if (fileOutputStream != null)
									{
										fileOutputStream.close();
									}
								}
							}
						}
					}

					// Reached only after every entry was copied or skipped.
					return true;
				}
			}
			catch (Exception e)
			{
				// An I/O error anywhere in the walk ends with false; files already copied stay in
				// the destination.
				e.printStackTrace();
			}
		}

		return false;
	}

	/**
	 * 移动指定的源文件夹/目录到指定的目标文件夹/目录。
	 *
	 * @param srcDir : 源文件夹/目录的名称
	 * @param dstDir : 目标文件夹/目录的名称
	 *
	 * @return 返回指定的源文件夹/目录存在。
	 */
	public static boolean moveDirectory(String srcDir, String dstDir)
	{
		if (TextUtils.isEmpty(srcDir))
		{
			return false;
		}

		if (TextUtils.isEmpty(dstDir))
		{
			return false;
		}

		if (!isExistingDirectory(srcDir))
		{
			return false;
		}

		// Both paths get a trailing separator so the comparison below ignores that difference and
		// dstDir plus a name forms a child path.
		srcDir = withTrailingSeparator(srcDir);
		dstDir = withTrailingSeparator(dstDir);

		// The same path, compared ignoring case, means nothing to move and counts as success.
		if (srcDir.equalsIgnoreCase(dstDir))
		{
			return true;
		}

		// For an absolute destination its parent is created first so the rename has a place to
		// land; a relative destination is tried without that step.
		if ((dstDir.charAt(0) != File.separatorChar)
				|| createDirectory(getParentPath(dstDir)))
		{
			// 先直接重命名

			try
			{
				// A single rename moves the whole tree when it works; when it fails, the
				// entry-by-entry fallback below runs.
				if (new File(srcDir).renameTo(new File(dstDir)))
				{
					return true;
				}
			}
			catch (Throwable e)
			{
				e.printStackTrace();
			}
		}

		if (createDirectory(dstDir))
		{
			// 创建目标文件夹/目录成功

			File files[] = new File(srcDir).listFiles();

			if (files == null)
			{
				return false;
			}

			// A failed entry is recorded but the loop continues, so the remaining entries are
			// still moved.
			boolean allMoved = true;

			for (File file : files)
			{
				if (file.isFile())
				{
					if (!FileUtils.moveFile(file.getAbsolutePath(), dstDir + file.getName()))
					{
						allMoved = false;
					}
				}
				else if (file.isDirectory())
				{
					if (!moveDirectory(file.getAbsolutePath(), dstDir + file.getName()))
					{
						allMoved = false;
					}
				}
			}

			// The source is deleted only when every entry moved; otherwise it keeps what could not
			// be moved and false is returned.
			if (!allMoved)
			{
				return false;
			}
			deleteDirectory(srcDir);
		}

		return true;
	}

	/**
	 * 获取指定的父文件夹/目录名称。
	 *
	 * @param dir : 文件夹/目录的名称
	 *
	 * @return 返回指定的父文件夹/目录名称。
	 */
	public static String getParentPath(String dir)
	{
		if (TextUtils.isEmpty(dir))
		{
			return dir;
		}
		else
		{
			String _dir = dir;

			int index = _dir.lastIndexOf(File.separatorChar);

			// A trailing separator is dropped first so the directory is not taken as its own
			// parent: "/a/b/" becomes "/a/b", and the last separator at index 2 gives "/a/".
			if (index == _dir.length() - 1)
			{
				_dir = _dir.substring(0, _dir.length() - 1);
				index = _dir.lastIndexOf(File.separatorChar);
			}
			if (index < 0)
			{
				// A name with no separator, such as "b", has no parent and yields an empty string.
				return "";
			}
			else
			{
				return _dir.substring(0, index + 1);
			}
		}
	}

	/**
	 * 获取指定文件夹/目录的文件列表。
	 *
	 * @param dir : 文件夹/目录的名称
	 *
	 * @return File类数组
	 */
	public static File[] listFiles(String dir)
	{
		return listFiles(dir, true);
	}

	/**
	 * 获取指定文件夹/目录的文件列表。
	 *
	 * @param dir  : 文件夹/目录的名称
	 * @param sort : 是否需要排序
	 *
	 * @return File类数组
	 */
	public static File[] listFiles(String dir, boolean sort)
	{
		try
		{
			File files[] = new File(dir).listFiles();
			if (sort)
			{
				files = FileUtils.sortFiles(files);
			}

			// Any failure ends in an empty array rather than null, so callers can loop without a
			// null check.
			if (files != null)
			{
				return files;
			}
		}
		catch (Throwable e)
		{

		}

		return new File[0];
	}

	/**
	 * 在指定的文件夹/目录中查找给定前缀的临时文件（后缀是“_dtmp”）。
	 *
	 * @param dir    : 文件夹/目录的名称
	 * @param prefix : 临时文件的前缀
	 *
	 * @return 返回找到的所有临时文件名称列表。
	 */
	public static ArrayList<String> listTempFiles(String dir, String prefix)
	{
		// Both a directory and a prefix are required; otherwise an empty list is returned.
		if (TextUtils.isEmpty(dir) || TextUtils.isEmpty(prefix))
		{
			return new ArrayList<String>();
		}

		ArrayList<String> allTempFiles = new ArrayList<String>();
		File[] files = new File(dir).listFiles();

		// An unreadable or missing directory gives an empty list.
		if (files == null)
		{
			return allTempFiles;
		}

		for (int i = 0; i < files.length; ++i)
		{
			if (files[i].isDirectory())
			{
				continue;
			}

			String name = files[i].getName();

			// The prefix is tested on the trimmed name but the "_dtmp" suffix on the raw name, so
			// " log1_dtmp" matches prefix "log".
			if (!name.trim().startsWith(prefix))
			{
				continue;
			}

			if (name.endsWith("_dtmp"))
			{
				allTempFiles.add(name);
			}
		}

		return allTempFiles;
	}

	/**
	 * 确保路径以文件分隔符结尾。
	 */
	public static String withTrailingSeparator(String dir)
	{
		// Null and empty input are returned unchanged instead of being turned into a bare
		// separator.
		if (TextUtils.isEmpty(dir))
		{
			return dir;
		}
		else if (dir.endsWith(File.separator))
		{
			return dir;
		}

		return dir + File.separator;
	}
}
