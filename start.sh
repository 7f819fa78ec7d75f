#!/usr/bin/env bash
# Starts the collector stand-in with its sample file, then the web application in Jetty from the
# exploded web application under target/:
#   http://localhost:8080/KFCservlet/candleBrowser.html?SIGNONTYPE=IEWEBMON
# Stop both with Ctrl-C.
set -euo pipefail
cd "$(dirname "$0")"
java stubs/KFCcollector.java 10370 stubs/KFCcollector.samples &
COLLECTOR=$!
trap 'kill $COLLECTOR' EXIT
MAVEN_OPTS="-Djava.library.path=target ${MAVEN_OPTS:-}" mvn -B -DskipTests jetty:run-exploded
