CREATE TABLE item (name VARCHAR(20));
INSERT INTO item VALUES ('other-1');
