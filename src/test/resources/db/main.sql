CREATE TABLE item (name VARCHAR(20));
INSERT INTO item VALUES ('main-1'), ('main-2');
