/*
 * Declares insert, update and delete for user objects, plus clearing all users.
 */
package com.valratix.hengji.db.dao;

/**
 * 用户 DAO
 */
public interface UserDao {

    long insert(Object user);

    void update(Object user);

    void delete(Object user);

    void deleteAll();
}
