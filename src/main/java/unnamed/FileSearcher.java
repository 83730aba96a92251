/*
 * Walks a directory tree on a background thread and hands the collected files to a callback,
 * filtering each entry through the optional handler. query validates the path and reports a plain
 * file or an empty or unreadable directory at once on the calling thread. Otherwise it starts a
 * thread that runs collectFiles and then reports through filterCallback. filterCallback wraps
 * handler so that a null handler accepts everything, and its onSearchDone clears the searching
 * flag so the searcher can run again. cancel only sets a flag that collectFiles checks on entry,
 * so a stopped walk still reports the partial list.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class FileSearcher {

    private static final String logTag= "x94";
    /**
     * Set by query before work starts and cleared only in filterCallback.onSearchDone; while it is
     * true, further query calls return without any callback.
     */
    private boolean searching = false;
    private boolean cancelled = false;
    private SearchCallback handler;
    private long startTime = 0;
    private long endTime = 0;

    public FileSearcher() {
    }

    public FileSearcher(final SearchCallback searchHandler) {
        handler = searchHandler;
    }

    private final SearchCallback filterCallback = new SearchCallback() {
        @Override
        public boolean acceptFile(File file) {
            return handler != null ? handler.acceptFile(file) : true;
        }

        @Override
        public boolean acceptDirectory(File file) {
            return handler != null ? handler.acceptDirectory(file) : true;

        }

        @Override
        public void onSearchDone(List<FileNode> fileList, long startTime, long endTime) {
            // The flag is cleared before delegating, so a handler may start a new query from
            // inside its own onSearchDone.
            searching = false;
            if (handler != null) {
                handler.onSearchDone(fileList, startTime, endTime);
            }
        }
    };

    /**
     * Recursively appends matches to files. With isRelation, each accepted subdirectory becomes a
     * FileNode whose children hold its own matches, which builds a tree; without it, every
     * accepted file at any depth goes into the same flat list. The entry passed in must pass
     * acceptDirectory even when it is a plain file, so a file is checked by both acceptDirectory
     * and acceptFile. Exceptions are logged and swallowed, and whatever was already added stays.
     */
    private void collectFiles(File file, List<FileNode> files, boolean isRelation) {
        try {
            if (cancelled) return;
            if (file != null && file.exists() && filterCallback.acceptDirectory(file)) {
                if (file.isDirectory()) {
                    File[] dirFiles = file.listFiles();
                    // listFiles gives null when the directory cannot be listed, and the entry then
                    // adds nothing.
                    if (dirFiles == null) return;
                    for (File dirFile : dirFiles) {
                        if (isRelation) {
                            if (dirFile.isDirectory()) {
                                if (!filterCallback.acceptDirectory(dirFile)) continue;
                                // Example: root/a/b.txt with isRelation yields a node for a whose
                                // children list holds a node for b.txt.
                                List<FileNode> subFileNodes = new ArrayList<FileNode>();
                                collectFiles(dirFile, subFileNodes, isRelation);
                                final FileNode mainNode = new FileNode(dirFile);
                                mainNode.children = subFileNodes;
                                files.add(mainNode);
                            } else {
                                if (filterCallback.acceptFile(dirFile)) {
                                    files.add(new FileNode(dirFile));
                                }
                            }
                        } else {
                            collectFiles(dirFile, files, isRelation);
                        }
                    }
                } else {
                    if (filterCallback.acceptFile(file)) {
                        files.add(new FileNode(file));
                    }
                }
            }
        } catch (Exception e) {
            ErrorLogger.logError(logTag, e, "queryFile");
        }
    }

    /**
     * children stays null for files and for every node built in flat mode; only directory nodes in
     * relation mode get a list, which may be empty.
     */
    public final class FileNode {

        public File file;

        public List<FileNode> children = null;

        public FileNode(final File file) {
            this.file = file;
        }
    }

    public boolean isSearching() {
        return this.searching;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public FileSearcher setSearchHandler(final SearchCallback searchHandler) {
        handler = searchHandler;
        return this;
    }

    /**
     * A blank path reports a null list with times of -1 and leaves searching unset. A plain file,
     * or a directory with no entries, is reported synchronously on the caller's thread. Only a
     * non-empty directory is walked on a new thread, so onSearchDone can arrive on either thread.
     */
    public synchronized void query(final String filepath,
                                   final boolean isRelation) {
        if (searching) {
            return;
        }
        if (filepath == null || filepath.trim().length() == 0) {
            filterCallback.onSearchDone(null, -1, -1);
            return;
        }
        searching = true;
        // Reset here so that a cancel from an earlier search does not stop this one.
        cancelled = false;
        startTime = System.currentTimeMillis();
        try {
            final File rootFile = new File(filepath);
            if (rootFile.isFile()) {
                List<FileNode> fileNodes = new ArrayList<FileNode>();
                fileNodes.add(new FileNode(rootFile));
                this.endTime = System.currentTimeMillis();
                filterCallback.onSearchDone(fileNodes, startTime, endTime);
                return;
            }

            String[] list = rootFile.list();
            if (list == null || list.length == 0) {
                this.endTime = System.currentTimeMillis();
                filterCallback.onSearchDone(null, startTime, endTime);
                return;
            }

            new Thread(new Runnable() {
                @Override
                public void run() {
                    List<FileNode> fileList = new ArrayList<FileNode>();
                    collectFiles(rootFile, fileList, isRelation);
                    endTime = System.currentTimeMillis();
                    filterCallback.onSearchDone(fileList, startTime, endTime);
                }
            }).start();

        } catch (Exception e) {
            ErrorLogger.logError(logTag, e, "query");
            this.endTime = System.currentTimeMillis();
            filterCallback.onSearchDone(null, startTime, endTime);
        }

    }

    /**
     * Has no lasting effect on a search that has not started yet, because the next query resets
     * the flag.
     */
    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public interface SearchCallback {
        public boolean acceptFile(File file);

        public boolean acceptDirectory(File file);

        public void onSearchDone(List<FileNode> fileList, long startTime, long endTime);
    }
}
