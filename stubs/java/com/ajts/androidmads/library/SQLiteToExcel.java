/*
 * Stand-in for SQLiteToExcel of the SQLite-to-Excel library (com.ajts.androidmads.library), which
 * is not served here. Only the members the app calls: exportAllTables writes every table of the
 * app's database, one sheet each with the column names on the first row, into an .xls file made
 * by Apache POI's HSSF. The export runs on its own thread; the listener is called on the main
 * thread.
 */
package com.ajts.androidmads.library;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.util.WorkbookUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class SQLiteToExcel {

    public interface ExportListener {
        void onStart();

        void onCompleted(String filePath);

        void onError(Exception e);
    }

    private final Context context;
    private final String dataBaseName;
    private final String exportPath;

    /** exportPath is the folder the file is written to. */
    public SQLiteToExcel(Context context, String dataBaseName, String exportPath) {
        this.context = context;
        this.dataBaseName = dataBaseName;
        this.exportPath = exportPath;
    }

    public void exportAllTables(final String fileName, final ExportListener listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        if (listener != null) {
            listener.onStart();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String filePath = export(fileName);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onCompleted(filePath);
                            }
                        }
                    });
                } catch (final Exception e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onError(e);
                            }
                        }
                    });
                }
            }
        }).start();
    }

    private String export(String fileName) throws IOException {
        File file = new File(exportPath, fileName);
        SQLiteDatabase database = SQLiteDatabase.openDatabase(context.getDatabasePath(dataBaseName).getPath(), null, SQLiteDatabase.OPEN_READONLY);
        HSSFWorkbook workbook = new HSSFWorkbook();
        try {
            for (String table : tableNames(database)) {
                writeTable(database, table, workbook.createSheet(WorkbookUtil.createSafeSheetName(table)));
            }
            File folder = file.getParentFile();
            if (folder != null && !folder.exists()) {
                folder.mkdirs();
            }
            OutputStream out = new FileOutputStream(file);
            try {
                workbook.write(out);
            } finally {
                out.close();
            }
        } finally {
            workbook.close();
            database.close();
        }
        return file.getPath();
    }

    /** The tables of the database, less the ones Android and SQLite keep for themselves. */
    private List<String> tableNames(SQLiteDatabase database) {
        List<String> tables = new ArrayList<>();
        Cursor cursor = database.rawQuery("SELECT name FROM sqlite_master WHERE type = ?", new String[]{"table"});
        try {
            while (cursor.moveToNext()) {
                String name = cursor.getString(0);
                if (!name.equals("android_metadata") && !name.startsWith("sqlite_")) {
                    tables.add(name);
                }
            }
        } finally {
            cursor.close();
        }
        return tables;
    }

    private void writeTable(SQLiteDatabase database, String table, Sheet sheet) {
        Cursor cursor = database.rawQuery("SELECT * FROM \"" + table.replace("\"", "\"\"") + "\"", null);
        try {
            Row header = sheet.createRow(0);
            String[] columns = cursor.getColumnNames();
            for (int i = 0; i < columns.length; i++) {
                header.createCell(i).setCellValue(columns[i]);
            }
            int rowIndex = 1;
            while (cursor.moveToNext()) {
                Row row = sheet.createRow(rowIndex++);
                for (int i = 0; i < columns.length; i++) {
                    switch (cursor.getType(i)) {
                        case Cursor.FIELD_TYPE_INTEGER:
                            row.createCell(i).setCellValue(cursor.getLong(i));
                            break;
                        case Cursor.FIELD_TYPE_FLOAT:
                            row.createCell(i).setCellValue(cursor.getDouble(i));
                            break;
                        case Cursor.FIELD_TYPE_STRING:
                            row.createCell(i).setCellValue(cursor.getString(i));
                            break;
                        default:
                            // NULL and BLOB values leave the cell empty.
                            break;
                    }
                }
            }
        } finally {
            cursor.close();
        }
    }
}
