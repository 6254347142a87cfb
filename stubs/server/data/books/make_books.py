#!/usr/bin/env python3
"""Builds the stand-in server's book packages from its data file.

For every book of "books" in ../server-data.json, writes ./<bookId>: the book's question database
(book.db, the shape com.xh.common.db.DBForQuestionUtil documents) with the tables
T_CATALOG (from "catalogs"), T_CATALOG_TAG (from "tags" and the catalogs' "tagList"),
T_QUESTION (from "questions"), T_TAG_RELATION (from "tagRelations") and T_LECTURE.
The server sends the file as it is for GET /api/v1/books/{bookId}/download; the app stores it as
the book's book.db. Run again after changing those collections: python3 make_books.py
"""
import json
import os
import sqlite3

HERE = os.path.dirname(os.path.abspath(__file__))
DATA = os.path.join(HERE, '..', 'server-data.json')
# the tag type the exercise screens look tags up by, for tags that give none
DEFAULT_TAG_TYPE = 7

SCHEMA = '''
CREATE TABLE T_CATALOG (CATALOG_ID TEXT PRIMARY KEY, CATALOG_NAME TEXT, PARENT_CATALOG_ID TEXT,
    LEVEL INTEGER, SORT INTEGER, DELETE_TYPE INTEGER);
CREATE TABLE T_CATALOG_TAG (TAG_CODE TEXT, TAG_NAME TEXT, TAG_DESCRIPTION TEXT, TAG_TYPE INTEGER,
    CATALOG_ID TEXT);
CREATE TABLE T_QUESTION (QUESTION_ID TEXT PRIMARY KEY, PARENT_QUESTION_ID TEXT, SON_QUESTION_IDS TEXT,
    CATALOG_ID TEXT, QUESTION_SYSTEM_TYPE INTEGER, QUESTION_USER_TYPE INTEGER, DIFFICULTY INTEGER,
    QUESTION_SYMBOL TEXT, STEM_CONTENT TEXT, QUESTION_CONTENT TEXT, EXPLAIN_CONTENT TEXT,
    FILE_DRAWING_URL TEXT, FILE_LISTENING_URL TEXT, ANSWER_FILE_LIST TEXT);
CREATE TABLE T_TAG_RELATION (QUESTION_ID TEXT, TAG_CODE TEXT, TAG_TYPE INTEGER);
CREATE TABLE T_LECTURE (LECTURE_ID TEXT, QUESTION_ID TEXT, URL TEXT);
'''


def build(book, data, path):
    book_id = book['bookId']
    catalogs = []
    tags = []
    for c in data.get('catalogs', []):
        if c.get('bookId') == book_id:
            catalogs.extend(c.get('catalogs', []))
            tags.extend(c.get('tagList', []))
    tags.extend(t for t in data.get('tags', []) if t.get('bookId') == book_id)
    questions = [q for q in data.get('questions', []) if q.get('bookId') == book_id]
    question_ids = {q['questionId'] for q in questions}
    tag_catalog = {}
    for t in tags:
        tag_catalog.setdefault(t["tagCode"], t.get("catalogId"))
    tag_type = {t['tagCode']: t.get('tagType', DEFAULT_TAG_TYPE) for t in tags}

    if os.path.exists(path):
        os.remove(path)
    db = sqlite3.connect(path)
    db.executescript(SCHEMA)
    parents = {c['catalogId']: c.get('parentCatalogId') or '' for c in catalogs}

    def level(cid):
        n = 1
        while parents.get(cid):
            cid = parents[cid]
            n += 1
        return n

    sort_in_parent = {}
    for c in catalogs:
        parent = c.get('parentCatalogId') or ''
        sort_in_parent[parent] = sort_in_parent.get(parent, 0) + 1
        db.execute('INSERT INTO T_CATALOG VALUES (?,?,?,?,?,?)',
                   (c['catalogId'], c.get('catalogName'), parent, level(c['catalogId']),
                    c.get('sort', sort_in_parent[parent]), c.get('deleteType', 0)))
    rows = {}
    for t in tags:
        # a tag of both a catalog's tagList and "tags" is one row: the first's fields, the second's where it has none
        row = rows.setdefault((t['tagCode'], tag_type[t['tagCode']]), {})
        for k, v in t.items():
            row.setdefault(k, v)
    for (code, kind), t in rows.items():
        db.execute('INSERT INTO T_CATALOG_TAG VALUES (?,?,?,?,?)',
                   (code, t.get('tagName'), t.get('tagDescription', ''), kind, t.get('catalogId')))
    for q in questions:
        # the question's text as the other handlers send questionContent (plain text); its answer
        # goes with the explanation and, as a JSON list of the answers by index, to ANSWER_FILE_LIST
        db.execute('INSERT INTO T_QUESTION VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)',
                   (q['questionId'], q.get('parentQuestionId', ''), q.get('sonQuestionIds', ''),
                    q.get('catalogId', tag_catalog.get(q.get('tagCode'))), q.get('questionSystemType', 1),
                    q.get('questionUserType', 1), q.get('difficulty', 1), q.get('questionSymbol', ''),
                    q.get('content', ''), q.get('content', ''), q.get('explain', q.get('answer', '')),
                    q.get('fileDrawingUrl', ''), q.get('fileListeningUrl', ''),
                    json.dumps([q['answer']] if q.get('answer') else [], ensure_ascii=False)))
    for r in data.get('tagRelations', []):
        if r.get('questionId') in question_ids:
            db.execute('INSERT INTO T_TAG_RELATION VALUES (?,?,?)',
                       (r['questionId'], r['tagCode'], tag_type.get(r['tagCode'], DEFAULT_TAG_TYPE)))
    for q in questions:
        if q.get('lectureUrl'):
            db.execute('INSERT INTO T_LECTURE VALUES (?,?,?)', ('l-' + q['questionId'], q['questionId'], q['lectureUrl']))
    db.commit()
    db.execute('VACUUM')
    db.close()


def main():
    with open(DATA, encoding='utf-8') as f:
        data = json.load(f)
    for book in data.get('books', []):
        name = ''.join(ch if ch.isalnum() or ch in '._-' else '_' for ch in book['bookId'])
        build(book, data, os.path.join(HERE, name))
        print('wrote', name)


if __name__ == '__main__':
    main()
