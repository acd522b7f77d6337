/*
 * Compares either NameCount entries or Files, the mode fixed at construction by kind; elements of
 * the other type make the casts throw ClassCastException.
 */
package app.dataload;

import java.io.File;
import java.util.Comparator;

import app.database.dao.QuizDao;

/**
 * {@code kind} 0 : tri par compte décroissant ; sinon tri des fichiers
 * par nom décroissant.
 */
public final class MultiKeyComparator implements Comparator {
    public final int kind;

    public MultiKeyComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object left, Object right) {
        switch (kind) {
            case 0:
                QuizDao.NameCount first = (QuizDao.NameCount) left;
                return ((QuizDao.NameCount) right).count - first.count;
            default:
                File leftFile = (File) left;
                File rightFile = (File) right;
                // Case-sensitive and reversed: "a.txt" sorts ahead of "B.txt" because lowercase
                // letters compare higher.
                return rightFile.getName().compareTo(leftFile.getName());
        }
    }
}
