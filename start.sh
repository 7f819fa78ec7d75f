#!/usr/bin/env bash
# Creates the database kfc in MariaDB on this machine (root, no password) with the tables nothing
# else creates, starts the collector stand-in with its sample file, then the web application in
# Jetty from the exploded web application under target/:
#   http://localhost:8080/KFCservlet/candleBrowser.html?SIGNONTYPE=IEWEBMON
# Stop both with Ctrl-C.
set -euo pipefail
cd "$(dirname "$0")"
mariadb -uroot -e "CREATE DATABASE IF NOT EXISTS kfc"
mariadb -uroot kfc < src/main/sql/tables.sql
java stubs/KFCcollector.java 10370 stubs/KFCcollector.samples &
COLLECTOR=$!
trap 'kill $COLLECTOR' EXIT
MAVEN_OPTS="-Djava.library.path=target ${MAVEN_OPTS:-}" mvn -B -DskipTests jetty:run-exploded
